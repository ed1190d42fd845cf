/*
 * Lets a user report a teacher's or a lesson's review with a written reason. The launch intent
 * supplies both possible review ids and a type. Submit picks the id by type, rejects a blank
 * reason with a toast, and otherwise sends the report. A 200 reply shows the server's text and
 * closes the page.
 */
package com.brameria.tit.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.main.bean.GetReporta;
import com.brameria.tit.main.bean.ReportResponse;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {

	private ImageView iv_report_back;
	private EditText et_report_content;
	private Button btn_report_into;
	private String teacherCommentId;
	private String lessonCommentId;
	private String type;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_report);
		Intent intent = getIntent();
		// The reported review's id: "userIdE" for a teacher's review, "userIdC" for a lesson's.
		teacherCommentId = intent.getStringExtra("userIdE");
		lessonCommentId = intent.getStringExtra("userIdC");
		type = intent.getStringExtra("type");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_report_back = (ImageView) findViewById(R.id.iv_report_back);
		et_report_content = (EditText) findViewById(R.id.et_report_content);
		btn_report_into = (Button) findViewById(R.id.btn_report_into);
		btn_report_into.setOnClickListener(this);
		iv_report_back.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// The reason is trimmed first, so a reason of only spaces counts as empty.
		String content = et_report_content.getText().toString().trim();
		switch (v.getId()) {
		case R.id.iv_report_back:
			finish();
			break;
		case R.id.btn_report_into:
			// Type "1" reports a teacher's review; any other value, null included, a lesson's.
			if ("1".equals(type)) {
				if (StringUtil.isEmptyOrNull(content)) {
					showToast("请输入举报原因...");
				} else {
					getReport(content, teacherCommentId);
				}
			} else {
				if (StringUtil.isEmptyOrNull(content)) {
					showToast("请输入举报原因...");
				} else {
					getReport(content, lessonCommentId);
				}
			}
			break;
		}
	}

	/**
	 * Sends the reason with the chosen review id. A 200 reply shows the server's info text and
	 * closes the page. Any other code is shown in a toast, and a null result gives a server-error
	 * toast; in both cases the page stays open for another try.
	 */
	public void getReport(String content, String id) {
		Request request = RequestMaker.getInstance().getReports(
				content,
				id);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<ReportResponse>() {

					@Override
					public void onComplete(ReportResponse result,
							String resultString) {
						if (result != null) {
							if (result.code == 200) {
								GetReporta getReporta = result.info;
								String text = getReporta.text;
								showToast("举报求成功" + text);
								finish();
							} else {
								showToast("失败" + result.code);
							}
						} else {
							showToast(getString(R.string.server_error));
						}
					}
				});
	}

	
}
