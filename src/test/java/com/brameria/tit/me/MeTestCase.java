package com.brameria.tit.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.personal.activity.PerDetailAct;
import com.brameria.tit.personal.activity.PersonalActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The personal screens' tests: a logged-in member and short ways through the screens. */
abstract class MeTestCase extends AppTestCase {
	/**
	 * PHONE is the member's username in the store.
	 */
	static final String PHONE = "13800001111";
	static final String PASSWORD = "123456";

	Store.Member login() throws Exception {
		loginAs(PHONE, PASSWORD);
		return backend.store.memberByUsername(PHONE);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the screen through create, start and resume, so its views exist when this
		// returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view and answers the screen it starts, which must be of that class. */
	static Intent opens(Activity act, int id, Class<?> screen) {
		act.findViewById(id).performClick();
		// Taking the intent consumes it. If the click starts nothing, next is null and the
		// following line throws NullPointerException.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** The personal centre once my card has loaded. */
	PersonalActivity personal() throws Exception {
		final PersonalActivity act = open(PersonalActivity.class, null);
		// A non-empty name is the sign that the card has loaded.
		idleUntil(() -> text(act, R.id.tv_name).length() > 0);
		return act;
	}

	/** My details, opened from the personal centre. */
	PerDetailAct details() throws Exception {
		return open(PerDetailAct.class, opens(personal(), R.id.rl_edit, PerDetailAct.class));
	}

	/** Edits a field of my details through its dialog. */
	static void edit(PerDetailAct act, int row, String value) {
		act.findViewById(row).performClick();
		// The latest dialog is the one that the row click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText(value);
		dialog.findViewById(R.id.tv_left).performClick();
	}
}
