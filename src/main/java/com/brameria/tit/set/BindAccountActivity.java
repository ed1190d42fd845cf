/*
 * Shows the account's bound phone and email and leads to the phone-change screen; tapping the
 * phone row hands the number currently shown in tv_phone to ModifyPhoneAct as an extra.
 */
package com.brameria.tit.set;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: BindAccountActivity
 * @Description: 账号绑定
 */
public class BindAccountActivity extends BaseActivity {
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;

	@ViewInject(R.id.tv_email)
	private TextView tv_email;

	@ViewInject(R.id.rl_modify_phone)
	private RelativeLayout rl_modify_phone;

	@ViewInject(R.id.rl_modify_email)
	private RelativeLayout rl_modify_email;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bindaccount);
		// Fills the @ViewInject fields from the layout just set, so it has to follow
		// setContentView.
		ViewUtils.inject(this);
		setMyTitle(this, "帐号绑定", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		rl_modify_phone.setOnClickListener(this);
		rl_modify_email.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_modify_phone:
			// Whatever text the view holds is passed on, even if it is empty.
			String phone = tv_phone.getText().toString();
			Intent i = new Intent(BindAccountActivity.this,
					ModifyPhoneAct.class);
			i.putExtra("phone", phone);
			startActivity(i);
			break;

		// Any other id, the email row included, ends here and nothing happens.
		default:
			break;
		}
	}

}
