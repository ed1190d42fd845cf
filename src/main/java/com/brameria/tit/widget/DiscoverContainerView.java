/*
 * Shows a stack of swipeable SlidingCard views, with the topmost child as the current card and up
 * to two cards drawn offset below it. addCard queues the card data, wraps the given view and
 * inserts it beneath the existing ones. While the top card is dragged, onPageScrolled eases the
 * two cards under it toward the next positions up. When the top card finishes leaving,
 * onPageSelectedAfterAnimation removes it and the head of the data queue together, keeping both in
 * the same top-first order.
 */
package com.brameria.tit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brameria.tit.R;
import com.brameria.tit.personal.response.PersonInfoResponse.Info.CardInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 可添加控件
 * 
 */
public class DiscoverContainerView extends RelativeLayout implements
		SlidingCard.OnPageChangeListener {
	private Activity activity;
	private Animation slideAnim;
	/**
	 * Kept in step with the child views: a card's data is appended when its view goes to the
	 * bottom, and the head is polled when the top view is removed.
	 */
	private ConcurrentLinkedQueue<CardInfo> dataList = new ConcurrentLinkedQueue<CardInfo>();
	public static int TYPE_HEARTBEAT = 1;// 心动
	public static int TYPE_NOFEEL = -1;// 无感
	private int feelType = TYPE_HEARTBEAT;
	/**
	 * Handed to each card as it is created, so it must be set before addCard to reach those cards.
	 */
	private OnExitListener onExitListener;// 卡片回收监听

	public DiscoverContainerView(Context context) {
		super(context);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {
		// Inserting at index 0 puts each new card at the bottom of the stack, under every card
		// already shown.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(child, 0, layoutParams);
	}

	/**
	 * Must be called before addCard, which needs the activity to build each card and the animation
	 * to start on its view.
	 */
	public void initCardView(Activity activity) {
		this.activity = activity;
		slideAnim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_receiver_anim);
		slideAnim.setFillAfter(true);
	}

	/** 添加卡片 */
	public void addCard(CardInfo cardModel, View cardView) {
		if (cardModel != null) {
			dataList.add(cardModel);
			SlidingCard mSlidingCard = new SlidingCard(activity);
			mSlidingCard.setContent(cardView);
			mSlidingCard.setCardModel(cardModel);
			int topOffset;
			// The size already counts the new card, so the first card gets offset 0, the second 1,
			// and the third and later cards all 2; for example, the third gets a top margin of 2 ×
			// margin_b1 and side margins of 3 × margin.
			if (dataList.size() > 2) {
				topOffset = 2;
			} else if (dataList.size() == 2) {
				topOffset = 1;
			} else if (dataList.size() == 1) {
				topOffset = 0;
			} else {
				topOffset = 0;
			}
			android.widget.LinearLayout.LayoutParams layoutParams;
			ViewGroup.LayoutParams existParams = mSlidingCard
					.getContentView().getLayoutParams();
			layoutParams = new LinearLayout.LayoutParams(existParams);
			layoutParams.topMargin = topOffset
					* getResources()
							.getDimensionPixelSize(R.dimen.margin_b1);
			layoutParams.leftMargin = (topOffset + 1)
					* getResources().getDimensionPixelSize(R.dimen.margin);
			layoutParams.rightMargin = (topOffset + 1)
					* getResources().getDimensionPixelSize(R.dimen.margin);
			mSlidingCard.getContentView().setLayoutParams(layoutParams);
			mSlidingCard.setSlidingMode(SlidingCard.SLIDING_MODE_LEFT_RIGHT);
			mSlidingCard.setCurrentItem(1, false);
			mSlidingCard.setOnPageChangeListener(this);
			mSlidingCard.setOnExitListener(onExitListener);
			addView(mSlidingCard);
			cardView.startAnimation(slideAnim);
		}
	}

	public SlidingCard getCurrentView() {
		// The last child is the top card because new cards are inserted at index 0.
		return getChildCount() > 0 ? (SlidingCard) getChildAt(getChildCount() - 1) : null;
	}

	public SlidingCard getNextView() {
		// Needs at least two children; the card just under the top.
		return getChildCount() - 1 > 0 ? (SlidingCard) getChildAt(getChildCount() - 2)
				: null;
	}

	/**
	 * Needs at least three children; the second card under the top.
	 */
	public SlidingCard getThirdView() {
		return getChildCount() - 2 > 0 ? (SlidingCard) getChildAt(getChildCount() - 3)
				: null;
	}

	@Override
	public void onPageScrolled(SlidingCard v, int position, float percent,
			int offsetPixels) {
		// A zero percent is treated as 1, so it falls in the positive branch and sets TYPE_NOFEEL.
		percent = percent == 0 ? 1 : percent;
		if (percent > 0) {
			feelType = TYPE_NOFEEL;
		} else if (percent < 0) {
			feelType = TYPE_HEARTBEAT;
		}
		SlidingCard nextCardView = getNextView();
		// Moves the next card from offset 1 toward offset 0 as the drag grows: at |percent| 0.5
		// its top margin is 0.5 × margin_b1 and its side margins 1.5 × margin; at 1 it matches the
		// top card's 0 and 1 × margin.
		if (nextCardView != null && Math.abs(offsetPixels) != 0) {
			LinearLayout.LayoutParams layoutParams;
			ViewGroup.LayoutParams existParams = nextCardView
					.getContentView().getLayoutParams();
			layoutParams = new LinearLayout.LayoutParams(existParams);
			layoutParams.topMargin = (int) ((1 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin_b1));
			layoutParams.leftMargin = (int) ((2 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin));
			layoutParams.rightMargin = (int) ((2 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin));
			nextCardView.getContentView().setLayoutParams(layoutParams);
		}
		SlidingCard thirdCardView = getThirdView();
		// Moves the third card from offset 2 toward offset 1 in the same way, so at |percent| 1 it
		// has top 1 × margin_b1 and sides 2 × margin.
		if (thirdCardView != null && Math.abs(offsetPixels) != 0) {
			LinearLayout.LayoutParams layoutParams;
			ViewGroup.LayoutParams existParams = thirdCardView
					.getContentView().getLayoutParams();
			layoutParams = new LinearLayout.LayoutParams(existParams);
			layoutParams.topMargin = (int) ((2 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin_b1));
			layoutParams.leftMargin = (int) ((3 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin));
			layoutParams.rightMargin = (int) ((3 - Math.abs(percent)) * getResources()
					.getDimensionPixelSize(R.dimen.margin));
			thirdCardView.getContentView().setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onPageSelectedAfterAnimation(SlidingCard v, int prev, int cur) {
		if (activity != null) {
			// Removing the top view and polling the queue head together keeps the data order
			// matched to the child order.
			removeViewAt(getChildCount() - 1);
			dataList.poll();
			Log.e("test", "onPageSelectedAfterAnimation:" + cur + ","
					+ getChildCount());
		}
	}

	@Override
	public void onPageSelected(SlidingCard v, int prev, int cur) {
		Log.e("test", "onPageSelected:" + cur);
	}

	@Override
	public void onPageScrollStateChanged(SlidingCard v, int state) {
		Log.e("test", "state change:" + state);
	}

	public ConcurrentLinkedQueue<CardInfo> getDataList() {
		return dataList;
	}

	/**
	 * The new queue is polled as top cards leave, so its order should match the stacked cards
	 * top-first.
	 */
	public void setDataList(ConcurrentLinkedQueue<CardInfo> dataList) {
		this.dataList = dataList;
	}

	public OnExitListener getOnExitListener() {
		return onExitListener;
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		this.onExitListener = onExitListener;
	}

	/** 回收卡片 */
	public void removeCurrentItem() {
		// Does nothing when no card is shown.
		SlidingCard currentCard = getCurrentView();
		if (currentCard != null) {
			currentCard.arrowScroll(View.FOCUS_RIGHT);
		}
	}

	/** 接受好友 */
	public void likeCurrentItem() {
		// Scrolls the top card the other way from removeCurrentItem; also a no-op with no cards.
		SlidingCard currentCard = getCurrentView();
		if (currentCard != null) {
			currentCard.arrowScroll(View.FOCUS_LEFT);
		}
	}

	/** 回收卡片监视 */
	public interface OnExitListener {
		public void exitByLeft(CardInfo model);

		public void exitByRight(CardInfo model);
	}

}
