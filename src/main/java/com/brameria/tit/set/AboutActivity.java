/*
 * Static "about" screen: it sets the layout, injects views, and installs a title bar with a blue
 * back icon and back handling. The other lifecycle hooks do nothing.
 */
package com.brameria.tit.set;

import android.view.View;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * @ClassName: AboutActivity
 * @Description: 关于山雀
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_about);
		ViewUtils.inject(this);
		setMyTitle(this, "关于我们", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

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
