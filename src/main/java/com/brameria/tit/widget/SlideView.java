/*
 * A horizontal row that scrolls to reveal up to mHolderWidth pixels of content past its right
 * edge. A list feeds it touch events through onRequireTouchEvent. DOWN stops any running
 * animation, mostly horizontal MOVEs scroll the row within 0..mHolderWidth, and UP or CANCEL
 * settles it fully open or closed. That settling uses a Scroller that computeScroll steps frame by
 * frame. Listeners hear start, open and closed states, and shrinkItem closes the row from outside.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 侧滑行: a horizontal row whose first child fills the width and whose next child (the action
 * panel, as wide as {@link #setWidth(int)}) is pulled in from the right. SideListView hands it the
 * list's touch events through {@link #onRequireTouchEvent(MotionEvent)}.
 */
public class SlideView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mHolderWidth;
	private int mLastX, mLastY;
	private boolean mOnSlide = false;

	public interface OnSlideListener {
		/** status: 0 closed, 1 started sliding, 2 open */
		public void onSlide(View view, int status);

		public void onShrink(View view);
	}

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		// The default panel width is 120 dp until setWidth changes it.
		mHolderWidth = (int) (120 * getResources().getDisplayMetrics().density);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 侧滑面板宽度, the farthest the row slides */
	public void setWidth(int width) {
		mHolderWidth = width;
	}

	public boolean isOnSlide() {
		return mOnSlide;
	}

	/** 收起 */
	public void shrinkItem() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
		mOnSlide = false;
		if (mOnSlideListener != null) {
			mOnSlideListener.onShrink(this);
			mOnSlideListener.onSlide(this, SLIDE_STATUS_OFF);
		}
	}

	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			// mostly vertical moves are left to the list
			if (Math.abs(deltaX) >= Math.abs(y - mLastY) * 2 && deltaX != 0) {
				// The scroll moves opposite to the finger and is clamped between closed (0) and
				// fully open.
				int newScrollX = Math.max(0, Math.min(scrollX - deltaX, mHolderWidth));
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Opens only when released past three quarters: with a 360 px panel, more than 270 px.
			int target = scrollX > mHolderWidth * 0.75 ? mHolderWidth : 0;
			smoothScrollTo(target);
			mOnSlide = target != 0;
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, mOnSlide ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
			}
			break;
		}
		// Stored after every event so the next MOVE measures from here.
		mLastX = x;
		mLastY = y;
	}

	private void smoothScrollTo(int destX) {
		int delta = destX - getScrollX();
		// Duration is 3 ms per pixel, so closing from 270 px takes 810 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the scroll is finished, which ends the redraw
		// loop.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
