/*
 * Extends ListView so that at most one row's slide view is open, and a touch elsewhere closes it.
 * On each touch-down it checks whether the focused row is open and finds the row under the finger,
 * then decides whether to keep forwarding this gesture to the focused row, to close it on release,
 * or to close it at once and drop the gesture. While a row was open at touch-down, the list
 * consumes the events itself instead of scrolling.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brameria.tit.R;

public class SideListView extends ListView {
	private static final String TAG = "SideListView";
	private SlideView mFocusedItemView = null;
	private SlideView mCurrentView = null;
	private boolean mQuitReturn = false;
	private boolean mUpReturn = false;// 是否关闭
	private boolean isOnSide = false;// 是否需要滑动
	
	/**
	 * 这里重写了ListView, 使ListView增添了点击非侧滑item部分去消除所有item侧滑效果的功能.
	 */
	public SideListView(Context context) {
		super(context);

	}

	public SideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 当滑动listview的时候, 设置要收缩的item
	 */
	public void shrinkListItem(int position) {
		// Takes a child index among the visible rows, not an adapter position.
		View item = getChildAt(position);
		if (item != null) {
			try {
				((SlideView) item.findViewById(R.id.side_view)).shrinkItem();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int position = pointToPosition(x, y);

			// Only updated on touch-down, so the result holds for the whole gesture.
			if (mFocusedItemView != null
					&& mFocusedItemView.isOnSlide()) {
				isOnSide = true;
			} else {
				isOnSide = false;
			}
			if (position != INVALID_POSITION) {
				int visiblePosition = getFirstVisiblePosition();
				// Converts the adapter position to a child index; for example, position 12 with
				// first visible position 10 reads child 2.
				mCurrentView = (SlideView) getChildAt(position - visiblePosition)
						.findViewById(R.id.side_view);
			}

			if (isOnSide) {
				// If the touch lands outside any row, mCurrentView is still null from the last
				// release, so this counts as a different row and closes the open one.
				if (mFocusedItemView == mCurrentView) {
					// click the same item of the previous, just go on slide.
					mUpReturn = true;
					mQuitReturn = false;
				} else {
					// click different item with previous, disallow down
					// action.
					mUpReturn = false;
					mFocusedItemView.shrinkItem();// 关闭上一个侧滑
					mFocusedItemView = null;
					// Blocks forwarding for the rest of this gesture, so the tap only closes the
					// open row.
					mQuitReturn = true;
				}

			} else {
				mQuitReturn = false;
				mUpReturn = false;
				mFocusedItemView = mCurrentView;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			mCurrentView = null;
			// Set only when the open row itself was touched, so releasing on it closes it.
			if (mUpReturn) {
				// 此侧滑关闭
				mFocusedItemView.shrinkItem();
				mFocusedItemView = null;
			}
			break;
		}
		}

		// The focused row gets every event of the gesture unless it was closed by touching another
		// row.
		if (!mQuitReturn && mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return isOnSide ? true : super.onTouchEvent(event);
	}
}
