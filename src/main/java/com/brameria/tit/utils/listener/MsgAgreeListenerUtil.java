/*
 * Shares one listener slot through a lazily created singleton, so the code that sets the
 * message-agree callback and the code that fires it with a string value meet at the same instance.
 */
package com.brameria.tit.utils.listener;

/**
 * 是否允许伴聊
 * 
 */
public class MsgAgreeListenerUtil {
	private static MsgAgreeListenerUtil msgAgreeListenerUtil;

	public static MsgAgreeListenerUtil getIntence() {
		if (msgAgreeListenerUtil == null) {
			msgAgreeListenerUtil = new MsgAgreeListenerUtil();
		}
		return msgAgreeListenerUtil;
	}

	/**
	 * Holds a single listener; a later set replaces an earlier one.
	 */
	public OnMsgAgreeListener onMsgAgreeListener;

	public OnMsgAgreeListener getOnMsgAgreeListener() {
		return onMsgAgreeListener;
	}

	public void setOnMsgAgreeListener(OnMsgAgreeListener onMsgAgreeListener) {
		this.onMsgAgreeListener = onMsgAgreeListener;
	}

	public interface OnMsgAgreeListener {
		public void callBackMsgAgree(String msgAgree);
	}
}
