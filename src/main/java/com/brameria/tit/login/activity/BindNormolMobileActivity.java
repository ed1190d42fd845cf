/*
 * Shows a mobile binding screen from the activity_moblienormol layout, with only the shared title
 * bar set up. The title-bar views are injected by xUtils right after the layout is set. initTitle
 * then shows a back icon and hides the right icon and avatar. No other views are looked up here.
 */
package com.brameria.tit.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BindNormolMobileActivity extends BaseActivity {

	@ViewInject(R.id.common_title_bar_title)
	private TextView title;
	@ViewInject(R.id.common_title_bar_all)
	private RelativeLayout all;
	@ViewInject(R.id.common_title_bar_left)
	private ImageView left;
	@ViewInject(R.id.common_title_bar_right)
	private ImageView rightImg;
	@ViewInject(R.id.headImg_civ_title)
	private CircleImageView headImg_civ_title;
	

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_moblienormol);
		// Must come after setContentView so the annotated fields resolve against this layout;
		// initTitle dereferences them.
		ViewUtils.inject(this);
		initTitle();
	}

	/**
	 * Each title-bar view is set here, so none may be missing from the layout or this throws.
	 */
	private void initTitle() {
		title.setText("绑定手机号");
		left.setVisibility(View.VISIBLE);
		left.setBackgroundResource(R.drawable.back_in);
		rightImg.setVisibility(View.GONE);
		headImg_civ_title.setVisibility(View.GONE);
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
		switch (v.getId()) {
		
		}
	}

}
