/*
 * Sets up a screen titled like the settings menu on the same layout as SetActivity, but it wires
 * no listeners and handles no clicks, so it only shows the layout with a back action.
 */
package com.brameria.tit.set;

import android.view.View;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: Copy
 * @Description: 设置界面
 */
public class Copy extends BaseActivity {
	@ViewInject(R.id.tv_email)
	private TextView tv_email;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set);
		ViewUtils.inject(this);
		setMyTitle(this, "设置", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setListener();
	}

	private void setListener() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// There are no case labels, so every click passes through with no effect.
		switch (v.getId()) {
		}
	}

}
