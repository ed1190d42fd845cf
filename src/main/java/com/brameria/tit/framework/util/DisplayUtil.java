/*
 * Converts density-independent pixels into whole screen pixels using the display density.
 */
package com.brameria.tit.framework.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds: 10 dp at density 2.0 gives 20.5, which truncates to
		// 20 px.
		return (int) (dipValue * scale + 0.5f);
	}
}
