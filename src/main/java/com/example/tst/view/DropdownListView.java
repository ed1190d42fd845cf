package com.example.tst.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brameria.tit.widget.xlistview.XListView;

/**
 * 聊天记录列表: pulling down at the top asks for earlier messages, the same pull-down list as
 * XListView under the chat screen's names.
 */
public class DropdownListView extends XListView {

	public interface OnRefreshListenerHeader {
		public void onRefresh();
	}

	public DropdownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the pull-down refresh is forwarded, and load-more is ignored. The listener must not be
	 * null.
	 */
	public void setOnRefreshListenerHead(final OnRefreshListenerHeader listener) {
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	public void onRefreshCompleteHeader() {
		// Does nothing unless a refresh is running.
		stopRefresh();
	}
}
