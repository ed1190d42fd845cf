/*
 * Shows a fixed layout titled "我的名片盒"; its only logic starts location through softApplication in
 * dealLogicBeforeInitView, and every other hook is empty.
 */
package com.brameria.tit.personal.activity.exchange;

import android.view.View;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * 共同交换名片
 */
public class SwapPressTogetherAct extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.press_view_layout);
		ViewUtils.inject(this);
		setMyTitle(this, "我的名片盒", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		softApplication.startLocation();// 开启定位
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}

}
