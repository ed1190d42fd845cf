/*
 * Lets a user who is registering choose a password. The user name comes from the intent, and the
 * password is checked on the device before a register request is sent. A progress dialog opens
 * before the request, and the callback closes it before it looks at the result. On code 200 the
 * screen opens LoginActivity with typeId 2 and finishes; otherwise it shows a failure toast with
 * the code.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.CrcUtil;
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.login.bean.RegisterResponse;

public class SetPasswordActivty extends BaseActivity {

	private ImageView iv_setpassword_back;
	private EditText et_setpassword_password;
	private Button btn_setpassword_login;
	/**
	 * Its taps reach onClickEvent, which has no case for this id and so ignores them.
	 */
	private TextView tv_setpassword_agreement;
	private String uers_psw;

	private String uersname;// 获取用户输入的名字

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activtity_setpassword);
		// Read once, and null if the caller passed no "uers_name" extra; it is later sent as both
		// the first and third register arguments.
		uersname = getIntent().getStringExtra("uers_name");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_setpassword_back = (ImageView) findViewById(R.id.iv_setpassword_back);
		et_setpassword_password = (EditText) findViewById(R.id.et_setpassword_password);
		btn_setpassword_login = (Button) findViewById(R.id.btn_setpassword_login);
		tv_setpassword_agreement = (TextView) findViewById(R.id.tv_setpassword_agreement);
		iv_setpassword_back.setOnClickListener(this);
		btn_setpassword_login.setOnClickListener(this);
		tv_setpassword_agreement.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_setpassword_login:
			setpwdedit();
			break;
		case R.id.iv_setpassword_back:
			// Back starts RegisterActivity and finishes this screen.
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
			break;
		}

	}

	/**
	 * 设置密码
	 */
	private void setpwdedit() {
		uers_psw = et_setpassword_password.getText().toString();

		// Same checks as the reset screen: empty first, then under 6 characters, so "12345" fails
		// and "123456" passes.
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
			if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				showToast(getString(R.string.network_is_not_available));
			}
			// The dialog must be open before the request, because the callback's first step is to
			// dismiss it.
			showProgressDialog();
			getPassWord(uers_psw);
		}
	}

	/**
	 * 网络访问注册密码
	 */
	public void getPassWord(String uers_psw) {
		// The same user name fills both the first and the third argument of getRegisterRequest.
		Request request = RequestMaker.getInstance().getRegisterRequest(
				uersname, uers_psw, uersname);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegisterResponse>() {
			@Override
			public void onComplete(RegisterResponse result, String resultString) {
				// Dismissed before any branch, so a null result and every code both close the
				// dialog.
				dismissProgressDialog();
				if (result != null) {
					// The raw code is shown first, then the success or failure toast follows.
					showToast(" " + result.code);
					if (result.code == 200) {
						showToast("注册成功！");
						Intent intent = new Intent(SetPasswordActivty.this,
								LoginActivity.class);
						// typeId 2 marks the registration path; ResetActivity sends 3.
						intent.putExtra("typeId", 2);
						startActivity(intent);
						finish();
					} else {
						showToast("注册失败！" + result.code);
					}
				} else {
					showToast(getString(R.string.server_error));
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only calls the superclass; this screen releases nothing of its own here.
		super.onDestroy();
	}

}
