/*
 * Builds a settings row from an inflated layout with a left icon, left text, right text and a
 * right arrow, configured from XML attributes. The constructor first inflates and adds the layout,
 * then reads each attribute with its default and applies it through the setters, which only change
 * the views that init looked up. The public setters can be called again later to change the icon,
 * the right text or the arrow visibility.
 */
package com.brameria.tit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 设置页面
 * 
 */
public class SettingView extends RelativeLayout {

	private ImageView iv_image;// left图片
	private ImageView iv_arrow;// right图片
	private TextView tv_content1;// left文字
	private TextView tv_content2;// right文字

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the setters below, since they use the views init finds.
		init();
		// 获得自定义的属性的数组
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomSettingView);
		// 数组index  	取到这个属性
		int indexImageResource = array.getResourceId(R.styleable.CustomSettingView_indexImage, 0);

		// 数组index  	取到这个属性
		boolean indexImageIsShow = array.getBoolean(R.styleable.CustomSettingView_indexImageIsShow, true);

		// 数组index  	取到这个属性
		String leftContent = array.getString(R.styleable.CustomSettingView_leftText);

		// 数组index  	取到这个属性
		String rightContent = array.getString(R.styleable.CustomSettingView_right_Text);

		// 数组index  	取到这个属性
		boolean rightContentIsShow = array.getBoolean(R.styleable.CustomSettingView_rightTextIsShow, true);

		// 数组index  	取到这个属性
		boolean rightImgShow = array.getBoolean(R.styleable.CustomSettingView_rightImgIsShow, true);
		// All values are read before this call, because the array must not be used after it is
		// recycled.
		array.recycle();

		// 自定义数据的调用
		setIndexImageResource(indexImageResource, indexImageIsShow);

		// When the attribute is absent the value is null, which leaves the left text empty.
		setLeftContent(leftContent);

		setRightContent(rightContent, rightContentIsShow);

		// 默认显示
		iv_arrow.setImageResource(R.drawable.arrow_next);
		// The arrow image is always the fixed drawable; the attribute only controls whether it is
		// shown.
		setRightImgShow(rightImgShow);
	}

	public void init() {
		View view = View.inflate(getContext(), R.layout.custom_settingview,
				null);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
		tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
		iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

		// 父类操作
		addView(view);
	}

	public void setIndexImageResource(int indexImageResource,
			boolean indexImageIsShow) {
		// 自定义一个方法,这个方法控制iv_image(left图片)的显示隐藏和图片的设置
		if (indexImageIsShow) {
			iv_image.setVisibility(VISIBLE);
			// Sets the background, not the image source; 0 (no background) is passed when the
			// attribute is absent.
			iv_image.setBackgroundResource(indexImageResource);
		} else {
			iv_image.setVisibility(View.GONE);
		}
	}

	private void setLeftContent(String leftContent) {
		tv_content1.setText(leftContent);
	}

	public void setRightContent(String rightContent,
			boolean rightContentIsShow) {
		// When hidden, the text is left unchanged, so showing it later needs a new value passed
		// in.
		if (rightContentIsShow) {
			tv_content2.setVisibility(VISIBLE);
			tv_content2.setText(rightContent);
		} else {
			tv_content2.setVisibility(GONE);
		}
	}

	public void setRightImgShow(boolean rightImgShow) {
		if (rightImgShow) {
			iv_arrow.setVisibility(VISIBLE);
		} else {
			iv_arrow.setVisibility(GONE);
		}
	}

}
