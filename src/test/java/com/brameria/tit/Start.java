package com.brameria.tit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.tit.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (see README): the backend stand-in runs, the launcher activity opens under Robolectric, its host here,
 * and what the screen shows is printed once its requests have answered. Not part of the test run.
 */
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		final MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		final LinearLayout dots = (LinearLayout) act.findViewById(R.id.ll_coursedetail_headertab);
		final TextView name = (TextView) act.findViewById(R.id.tv_header_recommend1_name);
		// Both are filled only once the home screen's requests have answered, so printing earlier
		// would show an empty screen.
		idleUntil(() -> dots.getChildCount() > 0 && name.length() > 0);
		System.out.println("== " + act.getClass().getSimpleName() + " ==");
		print(act.getWindow().getDecorView());
		System.out.println("carousel pages: " + dots.getChildCount());
	}

	private static void print(View v) {
		// A hidden view hides its whole subtree, so nothing under it is printed.
		if (!v.isShown()) {
			return;
		}
		// Empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
