package com.brameria.tit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

import com.brameria.tit.framework.application.SoftApplication;

/**
 * Base of the app's tests: the backend stand-in runs in-process, its store fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Backend backend;

	@Before
	public void startBackend() {
		backend = Backend.start();
		backend.store.reset();
		SoftApplication.softApplication.getAppInfo().serverAddress = "http://127.0.0.1:" + Backend.PORT;
	}

	/** Idles the main looper until done answers true (requests answer on it), failing after about 10 s. */
	protected void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + done);
	}
}
