/*
 * A toggle drawn as a pill-shaped track with a white knob. Each click flips mOpened and redraws:
 * green with the knob at the right when on, grey with it at the left when off. It asks for 50×30
 * dp unless the parent's measure spec dictates otherwise.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关: a rounded track with a round knob; a tap turns it on or off.
 */
public class SwitchView extends View {
	private boolean mOpened = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets a tap reach performClick.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A radius of half the height makes the track ends semicircles; the knob is 2 px smaller,
		// which leaves a rim.
		float h = getHeight(), w = getWidth(), r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(mOpened ? 0xFF4BD763 : 0xFFCCCCCC);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(mOpened ? w - r : r, r, r - 2, mPaint);
	}

	@Override
	public boolean performClick() {
		// The state is flipped before super.performClick, which then calls any click listener.
		mOpened = !mOpened;
		invalidate();
		return super.performClick();
	}
}
