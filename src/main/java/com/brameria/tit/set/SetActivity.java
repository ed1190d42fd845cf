/*
 * Main settings menu: each text row opens one sub-screen and the logout button ends the session.
 * Views are fetched with findViewById in initView and all registered in setListener, so
 * onClickEvent can dispatch on the view id. Logout resets the stored login data through
 * SharedPrefHelper, calls CommonUtils.clearActivity and opens LoginActivity.
 */
package com.brameria.tit.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.widget.SwitchView;
import com.lidroid.xutils.ViewUtils;

/**
 * @ClassName: SetActivity
 * @Description: 设置界面
 */
public class SetActivity extends BaseActivity {
	private TextView tv_set_bindaccount, tv_set_modifypsw, tv_set_secret, tv_set_feedback, tv_set_about;
	private Button btn_logout;
	private SwitchView view_switch;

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
		// These fields carry no @ViewInject, so they are looked up by hand here; setListener has
		// to run after this or it would work on null fields.
		view_switch = (SwitchView) findViewById(R.id.view_switch);
		tv_set_secret = (TextView) findViewById(R.id.tv_set_secret);
		tv_set_bindaccount = (TextView) findViewById(R.id.tv_set_bindaccount);
		tv_set_modifypsw = (TextView) findViewById(R.id.tv_set_modifypsw);
		tv_set_feedback = (TextView) findViewById(R.id.tv_set_feedback);
		tv_set_about = (TextView) findViewById(R.id.tv_set_about);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		setListener();
	}

	private void setListener() {
		tv_set_secret.setOnClickListener(this);
		tv_set_bindaccount.setOnClickListener(this);
		tv_set_modifypsw.setOnClickListener(this);
		tv_set_feedback.setOnClickListener(this);
		tv_set_about.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_set_secret:
			// Each menu case starts its screen on top of this one without finishing it, so going
			// back returns here.
			startActivity(new Intent(this, SecretSetActivity.class));
			break;
		case R.id.tv_set_bindaccount:
			startActivity(new Intent(this, BindAccountActivity.class));
			break;
		case R.id.tv_set_modifypsw:
			startActivity(new Intent(this, ModifyPswActivity.class));
			break;
		case R.id.tv_set_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.tv_set_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_logout:
			// The login flag is cleared, the head image path, user name and nickname are blanked
			// and the user id is set to -1, so later reads of SharedPrefHelper get these reset
			// values.
			SharedPrefHelper.getInstance().setIsLogin(false);
			SharedPrefHelper.getInstance().setHeadImgPath("");
			SharedPrefHelper.getInstance().setUserId(-1);
			SharedPrefHelper.getInstance().setUserName("");
			SharedPrefHelper.getInstance().setNikeName("");
			CommonUtils.clearActivity();
			Intent intent = new Intent(mContext, LoginActivity.class);
			// LoginActivity receives typeId 2 in its intent extras.
			intent.putExtra("typeId", 2);
			startActivity(intent);
			break;
		}
	}
}
