/*
 * Collects an application form (name, phone, field of expertise, self-introduction) and submits it
 * to the server. Tapping a row layout moves focus to its field, and the commit button runs
 * validation before any request is sent. Fields are checked in a fixed order, and the first
 * failure focuses that field and shows a toast. A valid form is sent through RequestMaker and
 * getNetWorkDate, and the screen closes only when the reply carries code 200.
 */
package com.brameria.tit.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.framework.util.VerifyCheck;
import com.brameria.tit.personal.response.GetApplyTeaResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 申请成为老师
 * 
 */
public class ApplyTeacherActivity extends BaseActivity {

	@ViewInject(R.id.et_apply_name)
	private EditText et_apply_name;
	@ViewInject(R.id.rl_name)
	private RelativeLayout rl_name;

	@ViewInject(R.id.et_apply_phone)
	private EditText et_apply_phone;
	@ViewInject(R.id.rl_phone)
	private RelativeLayout rl_phone;

	@ViewInject(R.id.et_bga)
	private EditText et_bga;
	@ViewInject(R.id.rl_bga)
	private RelativeLayout rl_bga;

	@ViewInject(R.id.et_introduce_self)
	private EditText et_introduce_self;

	@ViewInject(R.id.btn_commit)
	private Button btn_commit;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_apply_teacher);
		// Injection must follow setContentView so the @ViewInject fields resolve against this
		// layout; the listener wiring in dealLogicBeforeInitView needs those fields to be
		// non-null.
		ViewUtils.inject(this);
		setMyTitle(this, "申请成为专家", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		rl_name.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_bga.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Tapping a row's container hands focus to the matching EditText, which widens the touch
		// target.
		switch (v.getId()) {
		case R.id.rl_name:
			et_apply_name.requestFocus();
			break;
		case R.id.rl_phone:
			et_apply_phone.requestFocus();
			break;
		case R.id.rl_bga:
			et_bga.requestFocus();
			break;
		case R.id.btn_commit:
			commitApply();
			break;
		}
	}

	private void commitApply() {
		String name = et_apply_name.getText().toString().trim();
		String phone = et_apply_phone.getText().toString().trim();
		String bga = et_bga.getText().toString().trim();
		String introduce_self = et_introduce_self.getText().toString().trim();

		// Each input was trimmed, so whitespace-only text such as "   " counts as empty; the phone
		// is checked for emptiness before its format, giving a distinct toast for each case.
		if (StringUtil.isNullOrEmpty(name)) {
			et_apply_name.requestFocus();
			showToast("姓名不能为空");
		} else if (StringUtil.isNullOrEmpty(phone)) {
			et_apply_phone.requestFocus();
			showToast("手机号不能为空");
		} else if (!VerifyCheck.isMobilePhoneVerify(phone)) {
			et_apply_phone.requestFocus();
			showToast("手机号格式错误");
		} else if (StringUtil.isNullOrEmpty(bga)) {
			et_bga.requestFocus();
			showToast("擅长领域不能为空");
		} else if (StringUtil.isNullOrEmpty(introduce_self)) {
			et_introduce_self.requestFocus();
			showToast("自我介绍不能为空");
		} else {
			// 提交申请数据到服务器端
			Request request = RequestMaker.getInstance().getApplyTeaRequest(
					name, phone, bga, introduce_self);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<GetApplyTeaResponse>() {
						@Override
						public void onComplete(GetApplyTeaResponse response,
								String msg) {
							// A null response is reported as a network error; any non-200 code
							// shows the server's text but keeps the form open for correction.
							if (response != null) {
								if (200 == response.code) {
									showToast(response.info.text);
									finish();
								} else {
									showToast(response.info.text);
								}
							} else {
								showToast("网络异常");
							}
						}
					});
		}
	}
}
