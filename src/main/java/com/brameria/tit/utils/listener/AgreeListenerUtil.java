/*
 * Lazy singleton holding one agree listener. Setting a listener replaces the previous one, and
 * getOnAgreeListener returns null until one is set.
 */
package com.brameria.tit.utils.listener;

/**
 * 同意接收名片后通知名片盒刷新
 */
public class AgreeListenerUtil {
	private static AgreeListenerUtil agreeListenerUtil;

	public static AgreeListenerUtil getIntence() {
		if (agreeListenerUtil == null) {
			agreeListenerUtil = new AgreeListenerUtil();
		}
		return agreeListenerUtil;
	}

	public OnAgreeListener onAgreeListener;

	public OnAgreeListener getOnAgreeListener() {
		return onAgreeListener;
	}

	public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
		this.onAgreeListener = onAgreeListener;
	}

	public interface OnAgreeListener {
		public void callBackLoginPath(String path);
	}
}
