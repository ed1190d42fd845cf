/*
 * Wraps android.util.Log so that a level constant chooses the method and an optional throwable is
 * passed along, with all output gated by the isLog flag. The one-argument form logs at INFO under
 * the "callback" tag.
 */
package com.brameria.tit.framework.util;

import android.util.Log;

public class LogUtil {

	private static final boolean isLog = true;

	private static final String DEFAULT_TAG = "callback";

	public static void log(String tag, int type, String msg, Throwable t) {
		if (isLog) {
			switch (type) {
			// ASSERT and any unknown type write nothing.
			case Log.ASSERT:

				break;
			case Log.DEBUG:
				if (t == null)
					Log.d(tag, msg);
				else
					Log.d(tag, msg, t);
				break;
			case Log.ERROR:
				// Both branches call the three-argument form, so t is passed even when it is null.
				if (t == null)
					Log.e(tag, msg, t);
				else
					Log.e(tag, msg, t);
				break;
			case Log.INFO:
				if (t == null)
					Log.i(tag, msg);
				else
					Log.i(tag, msg, t);
				break;
			case Log.VERBOSE:
				if (t == null)
					Log.v(tag, msg);
				else
					Log.v(tag, msg, t);
				break;
			case Log.WARN:
				if (t == null)
					Log.w(tag, msg);
				else
					Log.w(tag, msg, t);
				break;
			default:
				break;
			}
		}
	}

	public static void log(String tag, int type, String msg) {
		log(tag, type, msg, null);
	}

	public static void log(String msg) {
		log(DEFAULT_TAG, Log.INFO, msg);
	}
}
