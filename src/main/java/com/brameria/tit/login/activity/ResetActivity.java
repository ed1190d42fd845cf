/*
 * Lets a user set a new password after a verification step. The user name and code arrive as
 * intent extras, the new password is checked on the device, and then all three are sent in a reset
 * request. BaseActivity's hooks set the layout and read the extras first, then bind the views and
 * route clicks to onClickEvent. A server code of 200 opens LoginActivity with typeId 3 and closes
 * this screen; any other code, or a null result, only shows a toast.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.CrcUtil;
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.login.bean.ResetResponse;
import com.lidroid.xutils.ViewUtils;

/**
 * 找回密码的Activity
 * 
 */
public class ResetActivity extends BaseActivity {

	private ImageView iv_reset_back;// 返回按钮
	private EditText et_reset_password;
	private Button btn_reset_login;
	private String uers_psw;
	private String uersname;// 获取用户输入的名字
	private String code;// 用户输入的验证码

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_reset);
		ViewUtils.inject(this);
		// Both extras are read once here and kept for getResetCode; if the caller did not put
		// them, getStringExtra leaves them null.
		uersname = getIntent().getStringExtra("uers_name");
		code = getIntent().getStringExtra("code");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		Log.e("=====", " eeeeeeeee");
		iv_reset_back = (ImageView) findViewById(R.id.iv_reset_back);
		et_reset_password = (EditText) findViewById(R.id.et_reset_password);
		btn_reset_login = (Button) findViewById(R.id.btn_reset_login);
		// The activity itself is the listener, so taps on either view arrive in onClickEvent.
		iv_reset_back.setOnClickListener(this);
		btn_reset_login.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_reset_back:
			// Back starts ForgetActivity and finishes this one instead of just popping the stack.
			startActivity(new Intent(this, ForgetActivity.class));
			finish();
			break;
		case R.id.btn_reset_login:// 确定
			setpwdedit();
			break;
		}

	}

	/**
	 * 重设密码
	 */
	private void setpwdedit() {
		uers_psw = et_reset_password.getText().toString();

		// Checks run in order: empty first, then fewer than 6 characters, so "abc12" (5) is
		// rejected and "abc123" passes.
		if (!StringUtil.isNotNull(uers_psw)) {
			showToast("密码不能为空");
		} else if (uers_psw.length() < 6) {
			showToast("密码长度不能少于6位");
		} else {
			try {
				CrcUtil.MD5(uers_psw);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no network the method returns before any request is built, and the typed
			// password stays in the field.
			if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				showToast(getString(R.string.network_is_not_available));
				return;
			}

			getResetCode(uersname, uers_psw);

		}
	}

	public void getResetCode(String uersname, String repassword) {
		Request request = RequestMaker.getInstance().getResetRequest(uersname,
				repassword, code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ResetResponse>() {
			@Override
			public void onComplete(ResetResponse result, String resultString) {
				if (result != null) {
					// Only code 200 counts as success; any other code is appended to the failure
					// text so the user sees it.
					if (result.code == 200) {
						showToast("密码重置成功！");
						Intent intent = new Intent(ResetActivity.this,
								LoginActivity.class);// 跳转到登陆界面
						// typeId 3 marks the reset path; SetPasswordActivty sends 2 after
						// registration.
						intent.putExtra("typeId", 3);
						startActivity(intent);
						finish();
					} else {
						showToast("密码重置失败！" + result.code);
					}
				} else {
					// A null result is shown to the user as a server error.
					showToast(getString(R.string.server_error));
				}
			}
		});

	}

}
