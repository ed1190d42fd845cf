/*
 * First step of registration. The user enters a phone number, and the server is asked whether that
 * number is already registered. If it is not, an SMS code is requested while a 60-second countdown
 * locks the get-code button. The number whose code request succeeded is kept in uers_name. The
 * next-step button sends that number with the typed code for verification and, on success, opens
 * SetPasswordActivty with it. The countdown is cancelled on a failed request, on successful
 * verification and in onDestroy.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.framework.util.VerifyCheck;
import com.brameria.tit.login.bean.CheckedCodeResponse;
import com.brameria.tit.login.bean.CheckingResponse;

/*用户注册：手机号、短信验证码*/

public class RegisterActivity extends BaseActivity {

	private ImageView iv_register_back;
	// 用户输入的手机号
	private EditText et_register_phone;
	// 获取验证码
	private TextView tv_register_getcode;
	// 输入验证码
	private EditText et_register_password;
	// 下一步
	private Button btn_register_login;
	/**
	 * Set only after a successful code request, so it can differ from the phone box if the user
	 * edits the box afterwards. Verification always uses this stored number.
	 */
	private String uers_name;// 获取验证码的手机号
	/**
	 * Null until the first code request; each new request replaces it with a new timer.
	 */
	private CountDownTimer countDownTimer;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_register_back = (ImageView) findViewById(R.id.iv_register_back);
		et_register_phone = (EditText) findViewById(R.id.et_register_phone);
		tv_register_getcode = (TextView) findViewById(R.id.tv_register_getcode);
		et_register_password = (EditText) findViewById(R.id.et_register_password);
		btn_register_login = (Button) findViewById(R.id.btn_register_login);
		iv_register_back.setOnClickListener(this);
		tv_register_getcode.setOnClickListener(this);
		btn_register_login.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_register_back:
			// Back opens a new LoginActivity instead of only finishing, because the login screen
			// that opened this one has already finished itself.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case R.id.tv_register_getcode:
			String mobile = et_register_phone.getText().toString().trim();
			if (StringUtil.isNull(mobile)) {
				showToast("请输入用户名（手机号）");
			} else if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
				showToast("用户名请输入正确的手机号码！");
			} else if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				showToast(R.string.network_is_not_available);
			} else {
				checkMember(mobile);
			}
			break;
		case R.id.btn_register_login:
			String checkcode = et_register_password.getText().toString().trim();
			// Until a code request succeeds, uers_name is null, so the user is told to fetch a
			// code first.
			if (StringUtil.isNull(uers_name)) {
				showToast("请获取验证码...");
			} else if (StringUtil.isNull(checkcode)) {
				showToast("请输入验证码");
			} else {
				checkCode(uers_name, checkcode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 手机号已注册的不再发验证码
	 */
	private void checkMember(final String mobile) {
		Request request = RequestMaker.getInstance().getCheckingRequest(mobile);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckingResponse>() {
			@Override
			public void onComplete(CheckingResponse result, String resultString) {
				if (result != null && result.code == 200) {
					// Only the first entry of existList is checked, and an empty list counts as
					// not registered.
					if (!result.info.existList.isEmpty() && result.info.existList.get(0).exist) {
						showToast("该手机号已注册，请直接登录");
					} else {
						getCheckCode(mobile);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * 获取短信验证码，60秒后可重新获取
	 */
	private void getCheckCode(final String mobile) {
		// The button is disabled and the timer started before the request is sent, so a second tap
		// cannot send a duplicate request while this one is pending.
		tv_register_getcode.setEnabled(false);
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left; for example, 59999 ms remaining displays "59秒" because
				// of integer division.
				tv_register_getcode.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				stopCountDown();
			}
		}.start();
		Request request = RequestMaker.getInstance().getCodeRequest(mobile);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckedCodeResponse>() {
			@Override
			public void onComplete(CheckedCodeResponse result, String resultString) {
				if (result != null && result.code == 200) {
					// Set only here, so a failed request leaves any number stored by an earlier
					// success in place.
					uers_name = mobile;
					showToast("验证码请求成功，请输入验证码");
				} else {
					showToast(getString(R.string.server_error));
					// Resets the button at once, so the user can retry without waiting out the 60
					// seconds.
					stopCountDown();
				}
			}
		});
	}

	private void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		tv_register_getcode.setText("获取验证码");
		tv_register_getcode.setEnabled(true);
	}

	/**
	 * 服务器校验验证码，通过后去设置密码
	 */
	private void checkCode(String mobile, String code) {
		Request request = RequestMaker.getInstance().getVerificationCodeRequest(mobile, code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckedCodeResponse>() {
			@Override
			public void onComplete(CheckedCodeResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// Cancels the timer before the screen finishes, so it stops ticking even
						// before onDestroy runs.
						stopCountDown();
						Intent intent = new Intent(RegisterActivity.this, SetPasswordActivty.class);
						intent.putExtra("uers_name", uers_name);
						startActivity(intent);
						finish();
					} else {
						// Any non-200 code is reported as a wrong code, whatever reason the server
						// had.
						showToast("您输入的验证码有误！");
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops a running timer from calling back into the views of a destroyed
		// activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
