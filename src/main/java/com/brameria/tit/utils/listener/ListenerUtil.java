/*
 * Offers two separate ways to hold image-path callbacks: a lazily created static list shared by
 * every caller, and a single listener slot on each ListenerUtil object.
 */
package com.brameria.tit.utils.listener;

import java.util.ArrayList;
import java.util.List;

public class ListenerUtil {
	private static List<OnHeadImageChangeListener> onHeadImgChangeList;

	/**
	 * Returns the same shared list on every call after the first; callers add and remove listeners
	 * on that list directly.
	 */
	public static List<OnHeadImageChangeListener> getIntence() {
		if (onHeadImgChangeList == null) {
			onHeadImgChangeList = new ArrayList<OnHeadImageChangeListener>();
		}
		return onHeadImgChangeList;
	}

	/**
	 * Not linked to the static list: each ListenerUtil object keeps its own listener here.
	 */
	public OnHeadImageChangeListener onHeadImageChangeListener;

	public OnHeadImageChangeListener getOnHeadImageChangeListener() {
		return onHeadImageChangeListener;
	}

	public void setOnHeadImageChangeListener(
			OnHeadImageChangeListener onHeadImageChangeListener) {
		this.onHeadImageChangeListener = onHeadImageChangeListener;
	}

	public interface OnHeadImageChangeListener {
		public void callBackPath(String path);
	}
}
