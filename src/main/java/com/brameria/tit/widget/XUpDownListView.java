/*
 * A ListView that is its own scroll listener and forwards the first visible position and the
 * visible row count to an optional callback on each scroll report.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上下滚动选择列表: reports each scroll's first and visible row count to its callback.
 */
public class XUpDownListView extends ListView implements AbsListView.OnScrollListener {
	private OnScrollCallback mOnScrollCallback;

	public interface OnScrollCallback {
		public void onScrollCallback(int firstVisibleItem, int visibleItemCount);
	}

	public XUpDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only one scroll listener is kept, so a later setOnScrollListener call replaces this
		// forwarding.
		setOnScrollListener(this);
	}

	public void setOnScrollCallback(OnScrollCallback callback) {
		mOnScrollCallback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reports with no visible rows, as before the list has items, are dropped.
		if (mOnScrollCallback != null && visibleItemCount > 0) {
			mOnScrollCallback.onScrollCallback(firstVisibleItem, visibleItemCount);
		}
	}
}
