/*
 * Requests an SMS code for changing the bound phone and runs a countdown on the code button
 * meanwhile. getSmsCode resets the shared counter, disables the button and starts the handler
 * loop, which rewrites the label each second and re-enables the button after zero. Only the code
 * button has a click case.
 */
package com.brameria.tit.set;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改手机
 * 
 */
public class ModifyPhoneAct extends BaseActivity {

	@ViewInject(R.id.et_new_phone)
	private EditText et_new_phone;

	@ViewInject(R.id.et_verify_num)
	private EditText et_verify_num;

	@ViewInject(R.id.btn_getSmsCode)
	private Button btn_getSmsCode;

	@ViewInject(R.id.btn_complete)
	private Button btn_complete;

	/**
	 * Seconds left in the countdown; getSmsCode resets it and the handler decrements it.
	 */
	int time = 10;
	String timeUnit = "秒后重新获取";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set_modphone);
		ViewUtils.inject(this);
		setMyTitle(this, "修改绑定手机", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		setListener();
	}

	private void setListener() {
		btn_complete.setOnClickListener(this);
		btn_getSmsCode.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_getSmsCode:
			getSmsCode();
			break;
		}

	}

	private void getSmsCode() {
		// Resetting before the first message makes each request start a full count; the button
		// stays disabled, so the count cannot restart midway.
		time = 10;
		btn_getSmsCode.setEnabled(false);
		handler.sendEmptyMessage(0);
		Request request = RequestMaker.getInstance().getModifySmsCode();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
			}

		});
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Worked example: from 10, each tick schedules the next one second later and then
			// shows 9, 8 and so on down to 0; the tick after that restores the label and sends -1,
			// so the button is usable again about ten seconds after the tap.
			case 0:
				if (time > 0) {
					handler.sendEmptyMessageDelayed(0, 1000);
					time--;
					btn_getSmsCode.setText(time + timeUnit);
				} else {
					btn_getSmsCode.setText(R.string.reget_sms_code);
					handler.sendEmptyMessage(-1);
				}
				break;

			case -1:
				btn_getSmsCode.setEnabled(true);
				break;
			}
		}

	};

}
