/*
 * A ListView with a pull-to-refresh header as its first row and an optional tap-to-load footer.
 * While the first row is showing, a downward drag grows the header by the finger distance divided
 * by 1.8. On release, the header either snaps to its content height and starts a refresh or
 * collapses to 0. mPullRefreshing blocks further pulls until stopRefresh collapses the header.
 * showHeader sets the height and picks the arrow, spinner and hint for the current state.
 */
package com.brameria.tit.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 下拉刷新列表: pulling down at the top opens a header (xlistview_header); released far enough it
 * refreshes until {@link #stopRefresh()}. The header is row 0. With pull-load enabled a footer
 * (xlistview_footer) below the rows loads more on a tap.
 */
public class XListView extends ListView {
	/**
	 * Drag resistance: a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * -1 means no drag is in progress; the next event then sets the start point.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;
	private LinearLayout mHeaderView;
	private View mHeaderViewContent;
	private View mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private boolean mPullRefreshing = false;
	private View mFooterView;
	private boolean mEnablePullLoad;
	private boolean mIsFooterReady = false;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		// The header starts at zero height, so it is hidden.
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && mListViewListener != null) {
					mListViewListener.onLoadMore();
				}
			}
		});
		// The footer content stays hidden until pull-load is enabled.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, as the last row
		if (!mIsFooterReady) {
			// Added before super.setAdapter so the footer is part of the wrapped adapter; the flag
			// keeps later setAdapter calls from adding a second footer.
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.findViewById(R.id.xlistview_footer_content).setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			showHeader(0);
		}
	}

	private int headerHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void showHeader(int height) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
		// Ready once the header is taller than its content, which means a release now will
		// refresh.
		boolean ready = lp.height > mHeaderViewContent.getHeight();
		mHeaderArrow.setVisibility(mPullRefreshing ? INVISIBLE : VISIBLE);
		mHeaderProgressBar.setVisibility(mPullRefreshing ? VISIBLE : INVISIBLE);
		mHeaderHintTextView.setText(mPullRefreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			// Sets a start point when a MOVE arrives without a preceding DOWN.
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only at the top of the list; once the header is open, upward moves shrink it too.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				showHeader(headerHeight() + (int) (deltaY / OFFSET_RADIO));
				// Holding row 0 selected keeps the growing header in view.
				setSelection(0);
			}
			break;
		default:
			// Any action other than DOWN and MOVE, such as UP or CANCEL, ends the drag.
			mLastY = -1;
			if (!mPullRefreshing && headerHeight() > 0) {
				// With 60 px of content, a 75 px header starts a refresh and is held at 60 px; a
				// 40 px header collapses.
				if (headerHeight() > mHeaderViewContent.getHeight()) {
					mPullRefreshing = true;
					showHeader(mHeaderViewContent.getHeight());
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					showHeader(0);
				}
			}
			break;
		}
		// The list still receives every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
