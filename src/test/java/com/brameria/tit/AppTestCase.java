package com.brameria.tit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;

/**
 * Base of the app's tests: the backend stand-in runs in-process, its store fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Backend backend;

	@Before
	public void startBackend() {
		backend = Backend.start();
		// Each test starts with an empty store, so members from other tests do not leak in.
		backend.store.reset();
		reachBackend(true);
	}

	/** Points the app at the backend, or at a closed port so that its requests fail as with no network. */
	protected static void reachBackend(boolean reach) {
		// Nothing listens on port 1, so requests fail with a refused connection.
		SoftApplication.softApplication.getAppInfo().serverAddress = "http://127.0.0.1:" + (reach ? Backend.PORT : 1);
	}

	/** Idles the main looper until done answers true (requests answer on it), failing after about 10 s. */
	protected void idleUntil(Callable<Boolean> done) throws Exception {
		// 500 rounds of 20 ms sleep, about 10 s plus the idling time.
		for (int i = 0; i < 500; i++) {
			// Runs the tasks queued on the main looper, where request answers arrive.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + done);
	}

	/** Registers the member in the backend if absent and logs in through the app's LoginActivity (session cookie and flags as it keeps them). */
	protected void loginAs(String phone, String password) throws Exception {
		// Registering only when absent lets a test log in more than once as the same member.
		if (backend.store.memberByUsername(phone) == null) {
			backend.store.addMember(phone, password);
		}
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) act.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) act.findViewById(R.id.et_login_password)).setText(password);
		// Success and failure both show a toast, so a new toast marks that login finished. The
		// login flag then decides the outcome.
		final int toasts = ShadowToast.shownToastCount();
		act.findViewById(R.id.btn_login_login).performClick();
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertTrue("login failed: " + ShadowToast.getTextOfLatestToast(), SharedPrefHelper.getInstance().getIsLogin());
	}
}
