package com.brameria.tit.main.home;

import android.content.Context;
import android.util.AttributeSet;

import com.brameria.tit.widget.FlowLayout;

/**
 * 流式布局 for the filter and hot-search chips: the same wrapping layout as the widget FlowLayout;
 * chips are added by the screens with addView and carry margin layout params.
 */
public class XCFlowLayout extends FlowLayout {

	public XCFlowLayout(Context context) {
		super(context);
	}

	/**
	 * The AttributeSet constructor lets the view be declared in XML layouts.
	 */
	public XCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
