/*
 * Collects a feedback text and submits it. A tap on commit checks the trimmed text, builds a
 * feedback request through RequestMaker and sends it with getNetWorkDate; the callback closes the
 * screen on a 200 code and otherwise only shows a toast.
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
import com.brameria.tit.framework.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: FeedBackActivity
 * @Description: 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
	@ViewInject(R.id.et_feedback)
	private EditText et_feedback;

	@ViewInject(R.id.btn_commit)
	private Button btn_commit;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		setMyTitle(this, "意见反馈", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// The id is not checked because the commit button is the only view given this listener;
		// trimming makes whitespace-only input count as empty.
		String content = et_feedback.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(content)) {
			et_feedback.requestFocus();
			showToast("反馈意见不能为空");
			return;
		}
		Request request = RequestMaker.getInstance().getFeedbackRequest(content);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				// A null result is treated as a network failure; a non-null result with any code
				// other than 200 keeps the screen open for another try.
				if (result != null) {
					if (200 == result.code) {
						showToast("提交成功");
						finish();
					} else {
						showToast("好像不会走到这步....");
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
}
