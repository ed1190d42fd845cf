/*
 * Login screen. It validates the phone number and password that were typed in and sends the login
 * request. On success it stores the user in SharedPrefHelper and the application object, starts
 * the push service, and then leaves according to the typeId extra the caller passed. The register
 * and forgot-password links replace this screen. The three third-party icons open
 * BindMobileActivity with a type string and leave this screen on the back stack.
 */
package com.brameria.tit.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.network.config.MyLifeConfig;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.framework.util.VerifyCheck;
import com.brameria.tit.login.bean.LoginResponse;
import com.brameria.tit.login.bean.UserInfo;
import com.brameria.tit.main.MainActivity;
import com.brameria.tit.main.home.EvaluateActivity;
import com.brameria.tit.personal.activity.PersonalActivity;

/*用户登录*/

public class LoginActivity extends BaseActivity {

	private ImageView iv_login_back;
	// 注册
	private TextView tv_login_register;
	// 用户名（手机号）
	private EditText et_login_phone;
	private EditText et_login_password;
	// 忘记密码
	private TextView tv_login_forgetpassword;
	private Button btn_login_login;
	// 第三方登录
	private ImageView iv_login_weixin;
	private ImageView iv_login_weibo;
	private ImageView iv_login_QQ;
	/**
	 * 从哪里来：5 个人中心，4 写评价，2 注册成功或退出登录，3 重置密码；没有则登录后返回
	 */
	private int typeId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
		// Read here so that turnByType can use it after login. It is 0 when the extra is absent,
		// which falls to the default branch and only closes the screen.
		typeId = getIntent().getIntExtra("typeId", 0);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		tv_login_forgetpassword = (TextView) findViewById(R.id.tv_login_forgetpassword);
		btn_login_login = (Button) findViewById(R.id.btn_login_login);
		iv_login_weixin = (ImageView) findViewById(R.id.iv_login_weixin);
		iv_login_weibo = (ImageView) findViewById(R.id.iv_login_weibo);
		iv_login_QQ = (ImageView) findViewById(R.id.iv_login_QQ);
		// The activity itself serves as the click listener for all seven views.
		iv_login_back.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		tv_login_forgetpassword.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		iv_login_weixin.setOnClickListener(this);
		iv_login_weibo.setOnClickListener(this);
		iv_login_QQ.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.tv_login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			// finish takes login off the back stack, so RegisterActivity's back button starts a
			// new LoginActivity instead of returning here. The typeId extra is not carried along
			// that path.
			finish();
			break;
		case R.id.tv_login_forgetpassword:
			startActivity(new Intent(this, ForgetActivity.class));
			finish();
			break;
		case R.id.btn_login_login:
			// The phone number is trimmed but the password is not, so spaces in a password are
			// sent unchanged. A password of only whitespace is still rejected by isNull.
			String username = et_login_phone.getText().toString().trim();
			String password = et_login_password.getText().toString();
			// The checks run in order and stop at the first failure: empty name, wrong phone
			// format, empty password, then no network. The request is sent only when all of them
			// pass.
			if (StringUtil.isNull(username)) {
				showToast("请输入用户名（手机号）");
			} else if (!VerifyCheck.isMobilePhoneVerify(username)) {
				showToast("用户名请输入正确的手机号码！");
			} else if (StringUtil.isNull(password)) {
				showToast("密码不能为空");
			} else if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				showToast(R.string.network_is_not_available);
			} else {
				login(username, password);
			}
			break;
		case R.id.iv_login_weixin:
			turnToBindMobile("weixin");
			break;
		case R.id.iv_login_weibo:
			turnToBindMobile("weibo");
			break;
		case R.id.iv_login_QQ:
			turnToBindMobile("qq");
			break;
		default:
			break;
		}
	}

	/**
	 * 第三方登录后绑定手机号
	 */
	private void turnToBindMobile(String thirdType) {
		Intent intent = new Intent(this, BindMobileActivity.class);
		intent.putExtra("thirdType", thirdType);
		// There is no finish here, so pressing back on the bind screen returns to this login
		// screen.
		startActivity(intent);
	}

	/**
	 * 网络访问登录
	 */
	private void login(String username, String password) {
		// The dialog is dismissed first in the callback, whether the result is success, an error
		// code or null.
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLoginRequest(username, password);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<LoginResponse>() {
			@Override
			public void onComplete(LoginResponse result, String resultString) {
				dismissProgressDialog();
				// A null result is reported as a server error. A non-200 code shows the text
				// message the server sent in info.
				if (result != null) {
					if (result.code == 200) {
						UserInfo member = result.info.member;
						// The login state is written before turnByType, so the screen opened next
						// already sees the user as logged in.
						SharedPrefHelper.getInstance().setIsLogin(true);
						SharedPrefHelper.getInstance().setUserId(member.id);
						SharedPrefHelper.getInstance().setUserName(member.username);
						softApplication.setUserInfo(member);
						// 启动推送服务, 绑定结果由MyPushMessageReceiver.onBind提交到服务器
						PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, MyLifeConfig.pushApiKey);
						showToast("登录成功！");
						turnByType();
					} else {
						showToast(result.info.text);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * 登录成功后按来源跳转
	 */
	private void turnByType() {
		Intent intent = null;
		// Example: typeId 4 copies every extra of this intent, such as the lessonId and Type that
		// CourseDetailActivityF sets, to EvaluateActivity. Values 2 and 3 open MainActivity with
		// CLEAR_TOP, which closes activities stacked above an existing MainActivity.
		switch (typeId) {
		case 5:
			intent = new Intent(this, PersonalActivity.class);
			break;
		case 4:
			// 带着课程或讲师的参数去写评价
			intent = new Intent(this, EvaluateActivity.class);
			intent.putExtras(getIntent());
			break;
		case 2:
		case 3:
			intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
		// Finishes in every case. When no typeId matches, the user simply returns to the screen
		// that opened login.
		finish();
	}
}
