/*
 * Shows toasts by wrapping the context, message and duration in a BundleObject and posting it to
 * one static Handler. That handler's handleMessage builds the Toast on the handler's thread.
 */
package com.brameria.tit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastHelper {
	private static int duration = 2000;
	private static String CONTEXT = "context";
	private static String MESSAGE = "message";
	private static String DURATION = "duration";

	private static Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BundleObject data = (BundleObject) msg.obj;

			// A null message shows as empty text; a missing or unparsable duration falls back to
			// the 2000 default.
			Toast.makeText((Context) data.get(CONTEXT), data.getString(MESSAGE) != null ? data.getString(MESSAGE) : "",
					data.getInt(DURATION, duration)).show();

		}
	};

	public static void alert(Context context, String message) {
		alert(context, message, duration);
	}

	/**
	 * Resolves the string resource before posting.
	 */
	public static void alert(Context context, int messageid) {
		alert(context, context.getResources().getString(messageid), duration);
	}

	public static void alert(Context context, String message, int duration) {
		Message msg = new Message();
		BundleObject data = new BundleObject();

		data.put(CONTEXT, context);
		data.put(MESSAGE, message);
		data.put(DURATION, duration);

		msg.obj = data;

		toastHandler.sendMessage(msg);
	}

}
