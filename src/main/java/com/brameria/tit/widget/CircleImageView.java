/*
 * Draws the view's image as a centred circle. It scales the bitmap so its shorter side fills the
 * circle's diameter and paints it through a BitmapShader, then optionally draws a ring. The bitmap
 * is cached and rebuilt only when getDrawable returns a different object. With border_overlay, the
 * image fills the whole circle and the ring lies on top of it; otherwise the image is shrunk by
 * the border width so the ring sits around it.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brameria.tit.R;

/**
 * 圆形头像: draws its image cropped to a centred circle, with an optional ring (border_width,
 * border_color; border_overlay lets the ring lie over the image instead of around it).
 */
public class CircleImageView extends ImageView {
	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;
	private boolean mBorderOverlay = false;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	private Drawable mDrawable;
	private Bitmap mBitmap;

	/**
	 * The code-only constructor keeps the defaults: no ring, black colour.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// The reference comparison means conversion happens only when a new drawable is set, not
		// on every draw.
		if (drawable != mDrawable) {
			mDrawable = drawable;
			mBitmap = toBitmap(drawable);
		}
		if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float outer = Math.min(getWidth(), getHeight()) / 2f;
		// In a 100x80 view with a 4px border, outer is 40, so radius is 36 (or 40 with overlay).
		float radius = mBorderOverlay ? outer : outer - mBorderWidth;
		// For a 200x100 bitmap and radius 36, scale is 72/100=0.72, so the bitmap is drawn at
		// 144x72 and the circle clips the extra width.
		float scale = 2 * radius / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		// Shifts the scaled bitmap so its centre lands on the view's centre.
		mShaderMatrix.postTranslate(cx - mBitmap.getWidth() * scale / 2, cy - mBitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			// A stroke is centred on its path, so radius outer minus half the width keeps the ring
			// inside the view. With outer 40 and width 4, the path is at 38 and the ring covers 36
			// to 40.
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so the size is clamped to at least 2x2.
		int w = Math.max(drawable.getIntrinsicWidth(), 2), h = Math.max(drawable.getIntrinsicHeight(), 2);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
