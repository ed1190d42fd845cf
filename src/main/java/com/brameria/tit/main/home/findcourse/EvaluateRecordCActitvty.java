/*
 * Shows the comments for one lesson, picked by the lessonId extra, in a pull-to-refresh list that
 * the server fills ten at a time. setContentLayout must run before initView, and initView before
 * dealLogicAfterInitView, because each uses what the one before sets up. dealLogicAfterInitView
 * then creates the adapter and loads offset 0. Later pulls and the first load all go through
 * getEvaluateList, and its callback is the only code that changes pageNum. The evaluate button
 * passes lessonId and TypeC on to the evaluation screen, or to login when no user is logged in,
 * and then closes this screen.
 */
package com.brameria.tit.main.home.findcourse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.adapter.EvaluateRecordCAdapter;
import com.brameria.tit.main.bean.course.EvaluateRecordCResponse;
import com.brameria.tit.main.bean.course.GetEvaluateRecordC;
import com.brameria.tit.main.bean.course.GetEvaluateRecordCs;
import com.brameria.tit.main.home.EvaluateActivity;

import java.util.List;

public class EvaluateRecordCActitvty extends BaseActivity {

	private ImageView iv_evaluateRecordc_back;
	private ImageView iv_evaluateRecordc_evaluate;
	private PullToRefreshListView pullToRefreshListView;
	
	private EvaluateRecordCAdapter adapter;
	private int pageSize = 10;
	private int pageNum = 0;
	private String lessonId;
	private String starNumC;
	private int typeId=0;
	private String TypeC;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_evaluaterecordc);
		Intent intent = getIntent();
		// lessonId is the only extra sent to the server; whatever arrives here, null included,
		// goes into every list request.
		lessonId = intent.getStringExtra("lessonId");
		starNumC = intent.getStringExtra("starNumC");
		TypeC = intent.getStringExtra("TypeC");
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		iv_evaluateRecordc_back = (ImageView) findViewById(R.id.iv_evaluateRecordc_back);
		iv_evaluateRecordc_evaluate = (ImageView) findViewById(R.id.iv_evaluateRecordc_evaluate);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_evaluateRecordc_list);
		//加监听
		iv_evaluateRecordc_back.setOnClickListener(this);
		// The activity itself listens to both buttons, and onClickEvent tells them apart by view
		// id.
		iv_evaluateRecordc_evaluate.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
		// 设置下拉刷新模式
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setPullLabel("加载新数据",PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置刷新数据
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Every pull, from either end, asks for the offset 10 past pageNum and appends
				// that page; pageNum advances only when the page arrives, so a failed page is
				// asked for again. No pull resets pageNum or clears the adapter. The step equals
				// pageSize (10), so the sequence is 0, 10, 20; change both together.
				
				getEvaluateList(pageSize, pageNum + 10,lessonId);

			}
		});
		// ListView条目的点击事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// The adapter must exist before the first request, because the response callback appends
		// to it.
		adapter = new EvaluateRecordCAdapter(this);
		pullToRefreshListView.setAdapter(adapter);
		// The first load uses pageNum as it starts, 0, so the list begins at offset 0.
		getEvaluateList(pageSize, pageNum,lessonId);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_evaluateRecordc_back:
			finish();
			break;
		case R.id.iv_evaluateRecordc_evaluate:
			// typeId is set to 4 before the branch, but only the login intent carries it.
			typeId = 4;
			if (SharedPrefHelper.getInstance().getIsLogin()) {
				Intent intent =new Intent(this, EvaluateActivity.class);
				intent.putExtra("lessonId", lessonId);
				intent.putExtra("Type", TypeC);
				startActivity(intent);
			}else {
				Intent intent =new Intent(this, LoginActivity.class);
				intent.putExtra("typeId", typeId);
				intent.putExtra("lessonId", lessonId);
				intent.putExtra("Type", TypeC);
				startActivity(intent);
			}
			// Both branches close this screen, so backing out of the evaluation or login screen
			// does not return here.
			finish();
			break;
		default:
			break;
		}
	}
	
	// 评价
	public void getEvaluateList(int pagesize, int pagenum,String lessonid) {
		// Page size and offset go to the request as decimal strings, such as "10" and "20".
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getEvaluateCLists(pages, pagen,lessonid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluateRecordCResponse>() {

			@Override
			public void onComplete(EvaluateRecordCResponse result, String resultString) {
				// The refresh indicator is stopped before any check, so it stops on success, error
				// code and null result alike, and also after the first load.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					// Only code 200 moves pageNum and appends rows; e.g. with pageNum at 10, a
					// pull asks for 20, and a 200 reply sets pageNum to 20.
					if (result.code == 200) {
						pageNum = pagenum;
						GetEvaluateRecordC getEvaluateRecordC = result.info;
						List<GetEvaluateRecordCs> commentsList = getEvaluateRecordC.commentsList;
						adapter.addData(commentsList);
					} else {
						// Any other code shows the server's result text with a fixed suffix added,
						// and pageNum stays where it was.
						showToast(result.result+"验证码");
					}
				} else {
					// A null result shows the generic server error string.
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
}
