/*
 * A card that can be dragged sideways out of view, treated as three pages one view width apart
 * with the resting card on page 1. Dragging scrolls within the pages the sliding mode allows. On
 * release, distance or fling speed picks page 0, 1 or 2, and setCurrentItem animates there over
 * 300 ms. Landing on page 0 or 2 hands the card's model to the exit listener. The page listener
 * hears scroll percent, selection and scroll state along the way. onInterceptTouchEvent takes the
 * gesture from children once it moves past touch slop.
 */
package com.brameria.tit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brameria.tit.personal.response.PersonInfoResponse.Info.CardInfo;

/**
 * 可滑走的卡片. Three pages like a pager: 1 is the resting card, 0 has the card gone out to the
 * right (scrolled to the left page), 2 has it gone out to the left. A card that settles on 0 leaves
 * by the right ({@link DiscoverContainerView.OnExitListener#exitByRight}), on 2 by the left.
 */
public class SlidingCard extends FrameLayout {
	public static final int SLIDING_MODE_LEFT = 0;
	public static final int SLIDING_MODE_RIGHT = 1;
	public static final int SLIDING_MODE_LEFT_RIGHT = 2;
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private LinearLayout mContainer;
	private View mContent;
	private CardInfo mCardModel;
	private int mSlidingMode = SLIDING_MODE_LEFT_RIGHT;
	/**
	 * Page index 0..2; when idle, scroll x equals (mCurItem - 1) × width.
	 */
	private int mCurItem = 1;
	/**
	 * SETTLING while an animation runs; onTouchEvent drops touches then, and onLayout re-pins the
	 * scroll only when IDLE.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;
	private float mDownX, mLastX;
	private boolean mDragging;
	private int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private ValueAnimator mAnimator;
	private OnPageChangeListener mOnPageChangeListener;
	private DiscoverContainerView.OnExitListener mOnExitListener;

	public interface OnPageChangeListener {
		/** percent runs from -1 (page 0) through 0 (page 1) to 1 (page 2) */
		public void onPageScrolled(SlidingCard v, int position, float percent, int offsetPixels);

		public void onPageSelected(SlidingCard v, int prevPosition, int curPosition);

		public void onPageSelectedAfterAnimation(SlidingCard v, int prevPosition, int curPosition);

		public void onPageScrollStateChanged(SlidingCard v, int state);
	}

	public SlidingCard(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The card's view; it gets LinearLayout params so callers can set its margins. */
	public void setContent(View content) {
		mContainer.removeAllViews();
		mContent = content;
		ViewGroup.LayoutParams params = content.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Keeps the view's own width and height; without params it fills the width and wraps its
		// height.
		mContainer.addView(content, new LinearLayout.LayoutParams(params));
	}

	public View getContentView() {
		return mContent;
	}

	public void setCardModel(CardInfo cardModel) {
		mCardModel = cardModel;
	}

	public void setSlidingMode(int mode) {
		mSlidingMode = mode;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setOnExitListener(DiscoverContainerView.OnExitListener listener) {
		mOnExitListener = listener;
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// Clamped to the pages the mode allows: LEFT gives 0..1, RIGHT gives 1..2, LEFT_RIGHT
		// gives 0..2.
		item = Math.max(minItem(), Math.min(item, maxItem()));
		int prev = mCurItem;
		mCurItem = item;
		// onPageSelected fires at once, before any animation; onPageSelectedAfterAnimation follows
		// when the card lands.
		if (prev != item && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(this, prev, item);
		}
		// Page 0 sits at -width and page 2 at +width; with a 400 px card, page 2 scrolls to 400.
		int target = (item - 1) * getWidth();
		// Cancelling a running animation sets its canceled flag, so it does not report a landing
		// for a target that has been replaced.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		if (!smoothScroll) {
			scrollTo(target, 0);
			pageScrolled();
			afterSelected(prev, item);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		final int fPrev = prev, fItem = item;
		mAnimator = ValueAnimator.ofInt(getScrollX(), target);
		mAnimator.setDuration(300);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
				pageScrolled();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Each animator gets its own flag, so one cancel does not silence the next animation.
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled) {
					setScrollState(SCROLL_STATE_IDLE);
					afterSelected(fPrev, fItem);
				}
			}
		});
		mAnimator.start();
	}

	/** View.FOCUS_LEFT goes to the page on the left (the card leaves by the right), FOCUS_RIGHT the other way. */
	public boolean arrowScroll(int direction) {
		// Any other direction keeps the current page and returns false.
		int item = direction == View.FOCUS_LEFT ? mCurItem - 1 : direction == View.FOCUS_RIGHT ? mCurItem + 1 : mCurItem;
		if (item < minItem() || item > maxItem() || item == mCurItem) {
			return false;
		}
		setCurrentItem(item, true);
		return true;
	}

	private int minItem() {
		return mSlidingMode == SLIDING_MODE_RIGHT ? 1 : 0;
	}

	private int maxItem() {
		return mSlidingMode == SLIDING_MODE_LEFT ? 1 : 2;
	}

	private void afterSelected(int prev, int cur) {
		if (prev == cur) {
			return;
		}
		// Page 1 is the resting place; only pages 0 and 2 mean the card has left.
		if (cur != 1 && mOnExitListener != null) {
			if (cur == 0) {
				mOnExitListener.exitByRight(mCardModel);
			} else {
				mOnExitListener.exitByLeft(mCardModel);
			}
		}
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelectedAfterAnimation(this, prev, cur);
		}
	}

	private void pageScrolled() {
		if (mOnPageChangeListener != null) {
			int width = getWidth();
			// Scroll over width: -200 on a 400 px card gives -0.5. A zero width, as before layout,
			// gives 0.
			float percent = width == 0 ? 0 : (float) getScrollX() / width;
			mOnPageChangeListener.onPageScrolled(this, mCurItem, percent, getScrollX());
		}
	}

	private void setScrollState(int state) {
		if (mScrollState != state) {
			mScrollState = state;
			if (mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageScrollStateChanged(this, state);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After layout, the scroll is pinned back to the current page so a new width stays
		// aligned; mid-drag or mid-animation it is left alone.
		if (mScrollState == SCROLL_STATE_IDLE) {
			scrollTo((mCurItem - 1) * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance from DOWN counts. Past the slop the gesture is intercepted,
			// and onTouchEvent gets the rest.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches during settling are consumed and dropped so the animation can finish.
		if (mScrollState == SCROLL_STATE_SETTLING) {
			return true;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				// From here the parents can no longer take the gesture away.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				setScrollState(SCROLL_STATE_DRAGGING);
				// The content follows the finger: a finger moving 30 px right lowers scrollX by
				// 30.
				int scroll = (int) (getScrollX() + mLastX - ev.getX());
				// With LEFT_RIGHT and a 400 px card, the scroll is held within -400..400.
				scrollTo(Math.max((minItem() - 1) * width, Math.min(scroll, (maxItem() - 1) * width)), 0);
				pageScrolled();
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// Pixels per second, positive for a rightward motion.
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				// Flings must exceed 1000 dp per second.
				float flingMin = 1000 * getResources().getDisplayMetrics().density;
				// With a 400 px card, a release at scrollX -150 (beyond -133) goes to page 0 and
				// the card leaves by the right. At -50 it needs a rightward fling above the
				// threshold. Otherwise it returns to page 1.
				int item = 1;
				// a card dragged a third of the way out or flung leaves; otherwise it returns
				if (getScrollX() < -width / 3 || (getScrollX() < 0 && velocity > flingMin)) {
					item = 0;
				} else if (getScrollX() > width / 3 || (getScrollX() > 0 && velocity < -flingMin)) {
					item = 2;
				}
				setCurrentItem(item, true);
			}
			mDragging = false;
			// The tracker is released after each gesture, and a new one is obtained on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
