/*
 * Shows the experts the user follows in a pull-to-refresh list, ten per page. initView builds the
 * list and its adapter, and initData loads page 0 and wires item taps. Pulls call getSpecialMan,
 * whose callback replaces items for page 0 and appends them for later pages. An empty first page
 * shows a hint toast instead. Tapping an expert opens the expert's data screen for a result, and
 * an OK result drops the expert with the returned teacherId from the list.
 */
package com.brameria.tit.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.tit.R;
import com.brameria.tit.framework.fragment.BaseFragment;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.personal.activity.MyCollectActivity;
import com.brameria.tit.personal.adapter.SpecialManAdapter;
import com.brameria.tit.personal.bean.SpecialManBean;
import com.brameria.tit.personal.response.SpecialManResponse;
import com.brameria.tit.utils.CommonUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * 我关注的专家
 * 
 * 
 */
public class SpecialManFragment extends BaseFragment {
	private View view;
	private MyCollectActivity act;
	private SpecialManAdapter mManAdapter;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private int mPage = 0;// 页数
	private ArrayList<SpecialManBean> list = new ArrayList<SpecialManBean>();
	protected static final int REQUESTCODE_DELETE = 0;// 删除响应请求

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.frag_special_man, null);
		ViewUtils.inject(this, view);
		// The host must be a MyCollectActivity, or this cast throws ClassCastException.
		act = (MyCollectActivity) getActivity();
		// Assigns listView, which setAdapter below needs.
		initPullToRefreshView();
		mManAdapter = new SpecialManAdapter(act);
		listView.setAdapter(mManAdapter);
		return view;
	}

	/**
	 * Depends on listView and mManAdapter created in initView.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		mPage = 0;
		getSpecialMan(mPage);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(act, ExpertdataActivity.class);
				// One is subtracted because the pull-to-refresh list counts its header row in the
				// position.
				intent.putExtra("ID", mManAdapter.getItemList().get(position - 1).teacherId);
				// The request code is checked again in onActivityResult.
				startActivityForResult(intent, REQUESTCODE_DELETE);
			}
		});

	}

	@Override
	protected void onclickEvent(View v) {

	}

	private void initPullToRefreshView() {
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(10);
		listView.setSelector(android.R.color.transparent);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 0;
				getSpecialMan(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request is sent and goes back if the request fails.
				mPage++;
				getSpecialMan(mPage);
			}
		});
	}

	/**
	 * 访问网络 获取专家
	 * 
	 * @param page
	 */
	protected void getSpecialMan(final int page) {
		String max = String.valueOf(10);
		// Page 3, for example, requests ten rows from offset 30.
		String offset = String.valueOf(page * 10);
		Request request = RequestMaker.getInstance().getSpecialManRequest(max, offset);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SpecialManResponse>() {

			@Override
			public void onComplete(SpecialManResponse result, String resultString) {
				// Ends the refresh animation before any branch, so success, error and network
				// failure all stop it.
				refreshListView.onRefreshComplete();
				if (result != null) {
					if (200 == result.code) {
						// An empty first page shows a toast asking the user to collect an expert
						// first, and the adapter keeps its items.
						if (CommonUtils.isListNull(result.info.teacherCollects) && page == 0) {// 为空
							showToast("没有收藏专家,请您先收藏");
						} else if (!CommonUtils.isListNull(result.info.teacherCollects) || page == 0) {
							// Page 0 replaces the adapter's items; any other page is appended.
							if (!CommonUtils.isListNull(result.info.teacherCollects) && page == 0) {
								list = (ArrayList<SpecialManBean>) result.info.teacherCollects;
								mManAdapter.setItemList(list);
								mManAdapter.notifyDataSetChanged();
							} else {
								list = (ArrayList<SpecialManBean>) result.info.teacherCollects;
								mManAdapter.addList(list);
								mManAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// Undoes the advance made by the pull-up. A failed page 0 gives -1, so the
						// next pull-up retries page 0.
						mPage = page - 1;
						showToast(result.info.text);
					}
				} else {
					mPage = page - 1;
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_DELETE) {
			String teacherId = data.getStringExtra("teacherId");
			SpecialManBean per = new SpecialManBean();
			// Reads the adapter's whole item list rather than the last fetched page.
			list = (ArrayList<SpecialManBean>) mManAdapter.getItemList();
			for (SpecialManBean m : list) {
				// When ids repeat, the last matching item wins.
				if (m.teacherId.equals(teacherId)) {
					per = m;
				}
			}
			// With no match, per is a fresh bean outside the list and the remove has no effect.
			list.remove(per);
			mManAdapter.setItemList(list);
			mManAdapter.notifyDataSetChanged();
		}
	}
}
