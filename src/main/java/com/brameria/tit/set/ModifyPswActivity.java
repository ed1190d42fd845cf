/*
 * Changes the login password. On a tap of complete it takes the stored user name and the old and
 * new passwords, stops at the first empty field with a toast and focus on that field, then sends
 * all three through RequestMaker and getNetWorkDate.
 */
package com.brameria.tit.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: ModifyPswActivity
 * @Description: 修改密码
 */
public class ModifyPswActivity extends BaseActivity {
	@ViewInject(R.id.et_old_psw)
	private EditText et_old_psw;
	@ViewInject(R.id.et_new_psw)
	private EditText et_new_psw;
	@ViewInject(R.id.btn_complete)
	private Button btn_complete;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_modifypsw);
		ViewUtils.inject(this);
		setMyTitle(this, "修改登陆密码", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		btn_complete.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			// The user name comes from local storage through SharedPrefHelper, not from a field on
			// this screen.
			String username = SharedPrefHelper.getInstance().getUserName();
			String oldpassword = et_old_psw.getText().toString();
			// Neither password is trimmed, so only a truly empty field is rejected; the old and
			// new values are not compared with each other.
			String password = et_new_psw.getText().toString();
			if (StringUtil.isNullOrEmpty(oldpassword)) {
				et_old_psw.requestFocus();
				showToast("旧密码不能为空");
				return;
			}
			if (StringUtil.isNullOrEmpty(password)) {
				et_new_psw.requestFocus();
				showToast("新密码不能为空");
				return;
			}
			Request request = RequestMaker.getInstance().getChangePswRequest(username, oldpassword, password);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					if (result != null) {
						// On 200 the screen closes; any other code shows the server's message from
						// result.info.text, and a null result means no parsed answer came back.
						if (200 == result.code) {
							showToast("修改密码成功");
							finish();
						} else {
							showToast(result.info.text);
						}
					} else {
						showToast("网络异常");
					}
				}
			});
			break;
		}
	}
}
