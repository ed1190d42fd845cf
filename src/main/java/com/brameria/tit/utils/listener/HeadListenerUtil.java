/*
 * Keeps one process-wide slot for a login-path callback: getIntence lazily creates a single shared
 * instance, so the code that sets the listener and the code that fires it with a path reach the
 * same object.
 */
package com.brameria.tit.utils.listener;

public class HeadListenerUtil {
	private static HeadListenerUtil headListenerUtil;

	public static HeadListenerUtil getIntence() {
		if (headListenerUtil == null) {
			headListenerUtil = new HeadListenerUtil();
		}
		return headListenerUtil;
	}

	/**
	 * Holds one listener only; each set replaces the previous one.
	 */
	public OnHeadLoginChangeListener onHeadLoginChangeListener;

	public OnHeadLoginChangeListener getOnHeadLoginChangeListener() {
		return onHeadLoginChangeListener;
	}

	public void setOnHeadLoginChangeListener(
			OnHeadLoginChangeListener onHeadLoginChangeListener) {
		this.onHeadLoginChangeListener = onHeadLoginChangeListener;
	}

	public interface OnHeadLoginChangeListener {
		public void callBackLoginPath(String path);
	}
}
