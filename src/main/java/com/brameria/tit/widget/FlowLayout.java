/*
 * A ViewGroup that lays children out left to right, wrapping to a new row when one is full and
 * counting children's margins. onMeasure and onLayout apply the same wrap test: a child wraps only
 * if its row already holds something and the child would pass the right edge. The layout-param
 * overrides make every child carry MarginLayoutParams, which both passes cast to. setTags builds
 * clickable tags from trade types, and setStringTags builds plain ones.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.tit.personal.bean.Tag;
import com.brameria.tit.personal.response.TradeResponse.Info.Types;
import com.brameria.tit.personal.response.TradeResponse.Info.Types.ChildTypes;

import java.util.List;

/**
 * 流式标签: lays children out left to right, wrapping to a new row when one is full (children's
 * margins count). Tags are inflated from a layout whose root is a TextView.
 */
public class FlowLayout extends ViewGroup {
	/**
	 * May be null, in which case tag taps do nothing.
	 */
	private OnClickTagListener mOnClickTagListener;

	public interface OnClickTagListener {
		public void onClickTag(Tag tag, FlowLayout parent, View view, List<ChildTypes> childTypes);
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickTagListener(OnClickTagListener listener) {
		mOnClickTagListener = listener;
	}

	/** One tag per parent type; a tap hands over that type's children. */
	public void setTags(List<Types> types, int layout) {
		// Each call replaces all earlier tags.
		removeAllViews();
		for (final Types type : types) {
			final Tag tag = new Tag(type.parentsTypeName);
			TextView view = addTag(type.parentsTypeName, layout);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickTagListener != null) {
						// Each click hands over the Tag and child list captured for that type when
						// the tags were built.
						mOnClickTagListener.onClickTag(tag, FlowLayout.this, v, type.childTypes);
					}
				}
			});
		}
	}

	public void setStringTags(List<String> tags, int layout) {
		removeAllViews();
		for (String tag : tags) {
			addTag(tag, layout);
		}
	}

	private TextView addTag(String text, int layout) {
		// Inflating with this parent but attach false converts the layout's margin attributes into
		// MarginLayoutParams via generateLayoutParams. The root must be a TextView for the cast.
		TextView view = (TextView) LayoutInflater.from(getContext()).inflate(layout, this, false);
		view.setText(text);
		addView(view);
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so every child goes on one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		int available = maxWidth - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 check puts a child wider than the space on a row of its own
			// instead of leaving an empty row. With 300px available and children of 120, 120 and
			// 100, the third child makes 340 and wraps, so the rows are 240 and 100 wide.
			if (bounded && lineWidth > 0 && lineWidth + cw > available) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The measured width is the widest row plus horizontal padding.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps each size to an AT_MOST limit and uses the exact size for EXACTLY.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Measured in the view's own coordinates, so l is subtracted from r.
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The first child on a row never wraps, matching the measure pass.
			if (x > getPaddingLeft() && x + cw > right) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			// Margins offset the child inside its slot, while x advances by the full slot width.
			int left = x + lp.leftMargin, top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other params makes the framework convert them, so the MarginLayoutParams casts
		// hold.
		return p instanceof MarginLayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
