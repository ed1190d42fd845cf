/*
 * Footer button made of an icon above or beside a label. A LinearLayout inflates foot_button_view,
 * keeps its ImageView and TextView, and exposes setters for the picture and text.
 */
package com.brameria.tit.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 
 *定义一个button的view
 * 
 */
public class foot_button extends LinearLayout {

	private ImageView iv;

	private TextView tv;

	// 上下文参数
	private Context ctx;

	/**
	 * This constructor skips initData, so iv and tv are set only by the other two constructors.
	 */
	public foot_button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public foot_button(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// ctx must be set before initData, because the inflate there reads the field, not the
		// parameter.
		this.ctx = context;
		//调用初始化数据
		initData(context);

	}

	public foot_button(Context context) {
		super(context);
		
		this.ctx = context;
		//调用初始化数据
		initData(context);
	
	}

	/**
	 * 初始化数据和布局
	 * @param context
	 */
	private void initData(Context context) {
		//加载界面布局，转换成view对象
		View view = View.inflate(ctx, R.layout.foot_button_view, null);
		iv = (ImageView)view.findViewById(R.id.foot_iv);
		tv = (TextView) view.findViewById(R.id.foot_tv);
		//添加到组件中
		this.addView(view);
	}

	/**
	 * 设置显示的图片
	 * @param res
	 */
	public void setImage(int res) {
		// The resource goes in as the background, not the image source.
		iv.setBackgroundResource(res);
	}

	/**
	 * 设置显示的文字
	 * @param str
	 */
	public void setTitle(String str) {
		tv.setText(str);
	}

}
