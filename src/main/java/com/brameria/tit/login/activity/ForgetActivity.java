/*
 * Handles the first step of a password reset: the user enters a phone number and requests a code,
 * then submits that code for server verification. Requesting a code validates the number, sends
 * the request, and starts a 60-second background countdown that posts each second to the handler,
 * which updates the label on the UI thread. On a verification code of 200 it opens ResetActivity
 * with the phone number and code. The run_seconds flag is shared between the UI thread and the
 * countdown thread.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

/*用户忘记密码*/

public class ForgetActivity extends BaseActivity {

	private ImageView iv_forget_back;
	// 用户输入的用户名
	private EditText et_forget_phone;
	// 输入验证码
	private EditText et_forget_password;
	// 下一步
	private Button btn_forget_next;
	// 获取验证码
	private TextView tv_forget_check;
	/**
	 * Filled from the phone field on each get-code tap; the next button proceeds only when it is
	 * non-empty, and this value is both verified and passed on.
	 */
	private String uers_name;// 用户获取的用户名
	/**
	 * Set on the UI thread and polled by the countdown thread before each tick; clearing it makes
	 * the thread send message 2 and exit.
	 */
	private boolean run_seconds;
	private String baseURL = null;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forget);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_forget_back = (ImageView) findViewById(R.id.iv_forget_back);
		et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
		et_forget_password = (EditText) findViewById(R.id.et_forget_password);
		btn_forget_next = (Button) findViewById(R.id.btn_forget_next);
		tv_forget_check = (TextView) findViewById(R.id.tv_forget_check);
		iv_forget_back.setOnClickListener(this);
		btn_forget_next.setOnClickListener(this);
		tv_forget_check.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_forget_back:
			Intent intent = new Intent(ForgetActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_forget_next:
			if (StringUtil.isNull(uers_name)) {
				showToast("请获取验证码...");
			} else {
				// Final because the listener below captures it to forward to ResetActivity.
				final String checkcode = et_forget_password.getText().toString();
				// 服务器校验验证码，重设密码时再交给服务器
				Request request = RequestMaker.getInstance().getVerificationCodeRequest(uers_name, checkcode);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckedCodeResponse>() {
					@Override
					public void onComplete(CheckedCodeResponse result, String resultString) {
						// Only code 200 counts as success; a null result or any other code shows
						// the wrong-code toast.
						if (result != null && result.code == 200) {
							// Clears the flag so the countdown thread stops at its next check
							// before this screen finishes.
							stopFindpwd();
							Intent intent = new Intent(ForgetActivity.this,
									ResetActivity.class);
							intent.putExtra("uers_name", uers_name);
							intent.putExtra("code", checkcode);
							startActivity(intent);
							finish();

						} else {
							showToast("您输入的验证码有误！");
						}
					}
				});
			}

			break;
		case R.id.tv_forget_check:
			uers_name = et_forget_phone.getText().toString();
			if (StringUtil.isNull(uers_name)) {
				showToast("请输入用户名（手机号）");
			} else if (!VerifyCheck.isMobilePhoneVerify(uers_name)) {

				showToast("用户名请输入正确的手机号码！");
			} else {
				requestfindgetcode();
			}
			break;
		default:
			break;
		}
	}

	private void requestfindgetcode() {
		getCheckCode(uers_name);
		run_seconds = true;
		// Disabling the label keeps repeated taps from starting a second countdown thread while
		// one runs.
		tv_forget_check.setEnabled(false);
		new Thread() {
			public void run() {
				// 60秒倒计时
				try {
					// Each pass sleeps one second first, so arg1 goes 60, 59, … 0; the last pass
					// (i = 60) sends 0, which the handler treats as the end.
					for (int i = 0; i <= 60; i++) {
						if (run_seconds) {
							Thread.sleep(1000);
							Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.arg1 = 60 - i;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = 2;
							handler.sendMessage(msg);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Created during construction on the main thread, so it binds to the main looper and
	 * handleMessage may touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// ui
				int findpwd_left = msg.arg1;
				tv_forget_check.setText(findpwd_left + "秒");
				// At zero the label is reset and re-enabled.
				if (findpwd_left == 0) {
					stopFindpwd();
				}
				break;
			case 2:
				// ui
				stopFindpwd();
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Shared by the timer end, a failed code request and successful verification; clearing the
	 * flag also stops the running thread.
	 */
	private void stopFindpwd() {
		run_seconds = false;
		tv_forget_check.setText("获取验证码");
		tv_forget_check.setEnabled(true);
	}

	public void getCheckCode(String mobile) {
		// When there is no network only a toast is shown, while requestfindgetcode still goes on
		// to start the countdown.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) { // 判断网络
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getCodeRequest(mobile);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<CheckedCodeResponse>() {
						@Override
						public void onComplete(CheckedCodeResponse result,
								String resultString) {
							if (result != null) {
								if (result.code == 200) {
									showToast("验证码请求成功，请输入验证码");
								} else {
									// A non-200 reply shows the raw numeric code and re-enables
									// the label at once.
									showToast("" + result.code);
									stopFindpwd();
								}
							} else {
								showToast(getString(R.string.server_error));
								stopFindpwd();
							}
						}
					});
		}
	}
}
