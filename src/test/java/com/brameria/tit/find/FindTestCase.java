package com.brameria.tit.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.tit.AppTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the find and search tests: lists, rows, popups and pulls as a user makes them. */
abstract class FindTestCase extends AppTestCase {

	/**
	 * Builds the screen through create, start, resume and visible with the given intent, as a
	 * launch from another screen would.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The adapter behind a pull-to-refresh list (without its loading header). */
	static ListAdapter rows(Activity a, int listId) {
		ListAdapter adapter = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView().getAdapter();
		// A list with header views wraps its adapter. Unwrapping lets tests check the app's
		// adapter class, and counts that leave out the header rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps row index of a list, counting its header rows as a tap does. */
	static void tapRow(ListView list, int index) {
		// The position counts header views, so row 0 sits after them. The id argument carries the
		// plain row index.
		list.performItemClick(null, list.getHeaderViewsCount() + index, index);
	}

	/** Taps the view id of the screen and answers the popup window it opened. */
	static View popup(Activity a, int id) {
		a.findViewById(id).performClick();
		// Only a popup that this click opened is expected here. The latest popup of an earlier
		// step would give the wrong content.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView();
	}

	/** Drags the list down from its top (or up from its end) past the loading view and lets go. */
	void pull(PullToRefreshListView v, boolean fromEnd) throws Exception {
		ListView list = v.getRefreshableView();
		// Before the final pull from the end, drag up at most 5 times until the last row is
		// visible. A short list needs none.
		for (int i = 0; fromEnd && i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(v, -20);
		}
		// A negative step moves the finger up, which pulls from the end. A positive step moves it
		// down, which pulls from the top.
		drag(v, fromEnd ? -10 : 10);
	}

	private void drag(View v, float step) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// 40 moves, 10 ms apart. At step 10 the finger travels 400 px; at step -20 it travels 800
		// px up.
		for (int i = 1; i <= 40; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		// The finger lifts 10 ms after the last move, at the last move's position.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x, y + 40 * step, 0));
		idleUntil(() -> true);
	}
}
