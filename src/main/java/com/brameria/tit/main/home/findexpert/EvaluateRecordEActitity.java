/*
 * Shows the comments for one expert, picked by the teacherId extra, in a pull-to-refresh list that
 * the server fills ten at a time. setContentLayout reads the extras and sets the layout, initView
 * binds the views, and dealLogicAfterInitView creates the adapter and requests offset 0, in that
 * needed order. getEvaluateList serves both the first load and every pull, and its callback alone
 * moves pageNum. The evaluate button sends teacherId and TypeE to the evaluation screen, or to
 * login when no user is logged in, and then finishes.
 */
package com.brameria.tit.main.home.findexpert;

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
import com.brameria.tit.main.adapter.EvaluateRecordAdapter;
import com.brameria.tit.main.bean.expert.EvaluateRecordResponse;
import com.brameria.tit.main.bean.expert.GetEvaluateRecord;
import com.brameria.tit.main.bean.expert.GetEvaluateRecords;
import com.brameria.tit.main.home.EvaluateActivity;

import java.util.List;

public class EvaluateRecordEActitity extends BaseActivity {

	private ImageView iv_evaluateRecord_back;
	private ImageView iv_evaluateRecord_evaluate;
	private PullToRefreshListView pullToRefreshListView;
	
	private EvaluateRecordAdapter adapter;
	private int pageSize = 10;
	private int pageNum = 0;
	private String teacherId;
	private String starNumE;

	private int typeId=0;
	private String TypeE;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_evaluaterecord);
		Intent intent = getIntent();
		// teacherId is the key for every list request and is forwarded by the evaluate button; a
		// missing extra leaves it null.
		teacherId = intent.getStringExtra("teacherId");
		starNumE = intent.getStringExtra("starNumE");
		TypeE = intent.getStringExtra("TypeE");
	}
	
	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		iv_evaluateRecord_back = (ImageView) findViewById(R.id.iv_evaluateRecord_back);
		iv_evaluateRecord_evaluate = (ImageView) findViewById(R.id.iv_evaluateRecord_evaluate);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_evaluateRecord_list);
		//加监听
		iv_evaluateRecord_back.setOnClickListener(this);
		// Both image buttons report to this activity, and onClickEvent separates them by id.
		iv_evaluateRecord_evaluate.setOnClickListener(this);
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
				
				getEvaluateList(pageSize, pageNum + 10, teacherId);

			}
		});
		// ListView条目的点击事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// The adapter is created before the first request since the callback appends straight into
		// it.
		adapter = new EvaluateRecordAdapter(this);
		pullToRefreshListView.setAdapter(adapter);
		// Initial load at offset 0, taken from the starting pageNum.
		getEvaluateList(pageSize, pageNum, teacherId);
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_evaluateRecord_back:
			finish();
			break;
		case R.id.iv_evaluateRecord_evaluate:
			// The value 4 is written before the login check but travels only in the login intent.
			typeId = 4;
			if (SharedPrefHelper.getInstance().getIsLogin()) {
				Intent intent =new Intent(this, EvaluateActivity.class);
				intent.putExtra("teacherId", teacherId);
				intent.putExtra("Type", TypeE);
				startActivity(intent);
			}else {
				Intent intent =new Intent(this, LoginActivity.class);
				intent.putExtra("typeId", typeId);
				intent.putExtra("teacherId", teacherId);
				intent.putExtra("Type", TypeE);
				startActivity(intent);
			}
			// finish runs after either branch, so this screen is gone once the next one opens.
			finish();
			break;
		default:
			break;
		}
	}
	
	// 评价
	public void getEvaluateList(int pagesize, int pagenum,String teacherid) {
		// Sizes and offsets are sent as strings; the first call sends "10" and "0".
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getEvaluateLists(pages, pagen,teacherid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluateRecordResponse>() {

			@Override
			public void onComplete(EvaluateRecordResponse result, String resultString) {
				// Runs first so the pull indicator clears whatever the outcome, including after
				// the initial non-pull load.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					// pageNum is updated only here; e.g. a pull from pageNum 0 asks for 10, and a
					// 200 reply stores 10, so the next pull asks for 20.
					if (result.code == 200) {
						pageNum = pagenum;
						GetEvaluateRecord getEvaluateRecord = result.info;
						List<GetEvaluateRecords> commentsList = getEvaluateRecord.commentsList;
						adapter.addData(commentsList);
					} else {
						// A non-200 reply shows the server's result text plus a fixed suffix and
						// leaves pageNum unchanged.
						showToast(result.result+"验证码");
					}
				} else {
					// No parsed response at all falls back to the shared server error text.
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
}
