/*
 * Shows a screen for binding a mobile number, with an input field and a button below the shared
 * title bar. The title-bar views are filled by xUtils annotation injection when the layout is set,
 * while the field and button are looked up by id in initView. The user id and third-party type it
 * was started with are kept from the launching Intent.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BindMobileActivity extends BaseActivity {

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
	private EditText et_bindmobile;
	private Button btn_setpassword_login;
	private String userId;
	private String thirdType;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bind_mobile);
		// Injection has to follow setContentView, because the annotated title-bar views are found
		// in the layout just set; initTitle then uses them straight away.
		ViewUtils.inject(this);
		initTitle();
		Intent intent = getIntent();
		// getStringExtra yields null when the launcher did not put an extra, so both fields may be
		// null.
		userId = intent.getStringExtra("userId");
		thirdType = intent.getStringExtra("thirdType");
	}

	private void initTitle() {
		title.setText("绑定手机号");
		// The back icon is shown while the right icon and avatar are hidden, leaving only a titled
		// bar with a back button.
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
		et_bindmobile = (EditText) findViewById(R.id.et_bindmobile);
		btn_setpassword_login = (Button) findViewById(R.id.btn_setpassword_login);
		// This activity is the listener, and the button's id is the case matched in onClickEvent.
		btn_setpassword_login.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_setpassword_login:
			break;
		}
	}

}
