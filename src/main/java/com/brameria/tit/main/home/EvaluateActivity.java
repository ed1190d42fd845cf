/*
 * Lets a user rate and review either a teacher or a lesson. The launching intent supplies both ids
 * and a Type. The submit click reads the stars, the text and the hide-name checkbox, and sends the
 * matching request through the inherited network helper. On a 200 response it opens the teacher's
 * or lesson's detail screen with that id and closes itself; otherwise it shows a toast.
 */
package com.brameria.tit.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.bean.EvaluateResponse;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;

/**
 * 评价页面
 */
public class EvaluateActivity extends BaseActivity {

	private ImageView iv_evaluate_back;
	private Button btn_evaluate_ok;
	private RatingBar ratingbar_evaluate;
	private EditText et_evaluate_content;
	private CheckBox rb_evaluate_name;
	/**
	 * Latest hide-name checkbox state, refreshed on each click of the box; it stays false until
	 * the first click and is sent as "true" or "false".
	 */
	private boolean checked;
	// 星的等级
	private String starNumE;
	private String starNumC;
	private String teacherId;
	private String lessonId;
	private String Type;

	@Override
	public void setContentLayout() {
		
		// When not logged in, the login screen is started, but this page is still built underneath
		// it.
		if (!SharedPrefHelper.getInstance().getIsLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		setContentView(R.layout.activity_evaluate);
		// 得到type 和用户ID
		Intent intent = getIntent();
		// Only one of teacherId and lessonId is used, chosen by Type in onClickEvent.
		teacherId = intent.getStringExtra("teacherId");
		lessonId = intent.getStringExtra("lessonId");
		Type = intent.getStringExtra("Type");
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		iv_evaluate_back = (ImageView) findViewById(R.id.iv_evaluate_back);
		ratingbar_evaluate = (RatingBar) findViewById(R.id.ratingbar_evaluate);
		et_evaluate_content = (EditText) findViewById(R.id.et_evaluate_content);
		rb_evaluate_name = (CheckBox) findViewById(R.id.rb_evaluate_name);
		btn_evaluate_ok = (Button) findViewById(R.id.btn_evaluate_ok);

		iv_evaluate_back.setOnClickListener(this);
		rb_evaluate_name.setOnClickListener(this);
		btn_evaluate_ok.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		
		switch (v.getId()) {
		case R.id.iv_evaluate_back:// 点击返回并销毁当前activity
			finish();
			break;
		case R.id.rb_evaluate_name:// 单选框设置是否隐藏姓名
			// 判断CheckBox是否被选中
			checked = rb_evaluate_name.isChecked();
			break;

		case R.id.btn_evaluate_ok:// 发布评论
			float rating = ratingbar_evaluate.getRating();
			// The stars are sent as text: 3.5 stars gives "3.5", and 4 gives "4.0".
			String num = String.valueOf(rating);
			LogUtil.log("11111111111----->"+num);
			String et_content = et_evaluate_content.getText().toString();
			String isNamestr = String.valueOf(checked);
			// Type "1" rates a teacher; any other value, null included, rates a lesson.
			if ("1".equals(Type)) {
				getEvaluateE(Type, num, et_content, teacherId, isNamestr);
			}else {
				getEvaluateC(Type, num, et_content, lessonId, isNamestr);
			}
			break;
		}

	}

	/**
	 * 发布专家评价的网络请求
	 */
	public void getEvaluateE(String type, String level, String content,
			final String teacherId, String isName) {
		// The request is built from the five form values and marked type 1 before sending, which
		// the lesson request does not do.
		Request request = RequestMaker.getInstance().getEvaluateEs(type, level,
				content, teacherId, isName);
		request.setType(1);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<EvaluateResponse>() {

					@Override
					public void onComplete(EvaluateResponse result,
							String resultString) {
						if (result != null) {
							if (result.code == 200) {
								showToast("获取讲师评价请求成功");
								// 跳转
								Intent intent = new Intent(
										EvaluateActivity.this,
										ExpertdataActivity.class);
								// The teacher id goes in extra "ID". This page finishes after
								// opening the detail screen, so Back skips it.
								intent.putExtra("ID", teacherId);
								startActivity(intent);
								finish();
							} else {
								showToast(result.result + "失败");
							}
						} else {
							showToast(getString(R.string.server_error));
						}
					}
				});
	}

	/**
	 * 发布课程评价的网络请求
	 */
	public void getEvaluateC(String type, String level, String content,
			final String lessonId, String isName) {
		Request request = RequestMaker.getInstance().getEvaluateCs(
				type,
				level,
				content,
				lessonId,
				isName);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<EvaluateResponse>() {

					@Override
					public void onComplete(EvaluateResponse result,
							String resultString) {
						if (result != null) {
							if (result.code == 200) {
								showToast("获取课程评价请求成功");
								// 跳转至课程详情界面
								Intent intent = new Intent(
										EvaluateActivity.this,
										CourseDetailActivityF.class);
								intent.putExtra("ID", lessonId);
								startActivity(intent);
								finish();
							} else {
								showToast(result.result + "失败");
							}
						} else {
							showToast(getString(R.string.server_error));
							// Unlike the teacher request, a null result here also closes the page
							// after the error toast.
							finish();
						}

					}
				});
	}

}
