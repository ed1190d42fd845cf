package com.brameria.tit.main.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌套在可滚动父视图中的ViewPager: while it is touched, the parent may not take the gesture, so
 * horizontal swipes page the carousel.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// The parent may not intercept the gesture until UP or CANCEL, which releases it so
			// the parent can scroll again.
			getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
					&& ev.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(ev);
	}
}
