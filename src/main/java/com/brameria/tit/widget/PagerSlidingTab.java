/*
 * A tab strip for a ViewPager: a horizontal scroll view around a LinearLayout holding one TextView
 * tab per adapter page. setViewPager builds the tabs and registers the strip as the pager's
 * page-change listener, so the pager's adapter must be set first. As the pager scrolls,
 * onPageScrolled records the page and offset, scrolls the strip to keep the tab in view, and
 * redraws. onDraw paints an indicator slid between the current and next tab, a full-width
 * underline, and dividers between tabs.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 页签条 for a ViewPager: one tab per page titled by the adapter's getPageTitle; a tap selects
 * the page, and an indicator under the tabs follows the pager's scrolling.
 */
public class PagerSlidingTab extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * The page at the left of the pager's visible area and the fraction (0 to 1) scrolled toward
	 * the next one. onDraw uses both to place the indicator.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * The last scroll position applied, so an unchanged target skips scrollTo.
	 */
	private int lastScrollX = 0;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	/**
	 * Keeps the followed tab this many pixels in from the left edge once the strip scrolls.
	 */
	private int scrollOffset;
	private int tabBackgroundResId = 0;
	/**
	 * When true, tabs share the width equally by weight instead of wrapping their text.
	 */
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	public PagerSlidingTab(Context context) {
		this(context, null);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab container to the full width when the tabs are narrower than the view.
		setFillViewport(true);
		// The framework skips onDraw for a ViewGroup by default, and the indicator is drawn there.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTab);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTab_indicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTab_underlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTab_dividerColor, dividerColor);
		// Defaults are in dp times density: at density 2, the indicator is 16px and the underline
		// 4px.
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_indicatorHeight, (int) (8 * density));
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_underlineHeight, (int) (2 * density));
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_pst_dividerPadding, (int) (12 * density));
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_tabPaddingLeftRight, (int) (24 * density));
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_scrollOffset, (int) (52 * density));
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTab_tabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTab_shouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTab_pst_textAllCaps, textAllCaps);
		a.recycle();
		// Dividers are drawn 1dp wide.
		dividerPaint.setStrokeWidth(density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any page-change listener previously set on the pager with
		// setOnPageChangeListener.
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null title shows as empty; with textAllCaps, titles are upper-cased in the default
			// locale.
			tab.setText(title == null ? "" : textAllCaps ? title.toString().toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTab.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	private void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// The offset is pixels into the tab at this position. Except at the very start,
		// scrollOffset is subtracted, so a tab whose left edge is 300 with scrollOffset 104
		// scrolls the strip to 196, while position 0 with offset 0 scrolls to 0.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		// currentPosition must be a valid tab index; it comes from the pager.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear interpolation toward the next tab. At offset 0.25, with the current tab
			// spanning 0 to 100 and the next 100 to 220, the indicator runs from 25 to 130.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// Draws a divider on the right edge of every tab but the last, inset by dividerPadding top
		// and bottom.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		if (tabsContainer.getChildCount() > position) {
			// Converts the page fraction into pixels of the current tab's width so the strip
			// scrolls in step.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When scrolling stops, the strip snaps to the selected tab with no offset.
			scrollToChild(pager.getCurrentItem(), 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
