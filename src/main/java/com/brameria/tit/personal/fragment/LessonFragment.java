/*
 * Shows the user's collected lessons in a pull-to-refresh list, ten per page. initView builds the
 * list and its adapter, and initData loads page 0 and wires item taps. Both pull handlers call
 * getLesson, whose callback replaces the adapter's items for page 0 and appends them for later
 * pages. mPage is shared between the pull handlers and that callback. Tapping a lesson opens its
 * detail screen for a result, and an OK result removes the lesson with the returned id.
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
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.personal.activity.MyCollectActivity;
import com.brameria.tit.personal.adapter.LessonAdapter;
import com.brameria.tit.personal.bean.LessonBean;
import com.brameria.tit.personal.response.MyLessonResponse;
import com.brameria.tit.utils.CommonUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * 我的课程fragment
 * 
 * 
 */
public class LessonFragment extends BaseFragment {
	private View view;
	private MyCollectActivity act;
	private LessonAdapter mLessonAdapter;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private int mPage = 0;// 页数
	private ArrayList<LessonBean> list = new ArrayList<LessonBean>();
	protected static final int REQUESTCODE_DELETE = 0;// 删除响应请求

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.frag_lesson, null);
		ViewUtils.inject(this, view);
		// The host must be a MyCollectActivity; any other host makes this cast throw
		// ClassCastException.
		act = (MyCollectActivity) getActivity();
		// Must run before setAdapter below, because it assigns listView.
		initPullToRefreshView();
		mLessonAdapter = new LessonAdapter(act);
		listView.setAdapter(mLessonAdapter);
		return view;
	}

	/**
	 * Uses listView and mLessonAdapter from initView, so it must run after initView.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		mPage = 0;
		getLesson(mPage);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(act, CourseDetailActivityF.class);
				// The position counts the header row the pull-to-refresh list puts above the
				// items, so one is subtracted to index the adapter's list.
				intent.putExtra("ID", mLessonAdapter.getItemList().get(position - 1).lessonId);
				// onActivityResult matches this same request code.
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
				// Pulling down restarts from page 0; pulling up moves the page counter forward,
				// and a failed request moves it back.
				mPage = 0;
				getLesson(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
				getLesson(mPage);
			}
		});
	}

	/**
	 * 访问网络 获取课程
	 * 
	 * @param page
	 */
	protected void getLesson(final int page) {
		String max = String.valueOf(10);
		// The offset is the page times the page size of 10, so page 2 asks for the rows starting
		// at offset 20.
		String offset = String.valueOf(page * 10);
		Request request = RequestMaker.getInstance().getLessonRequest(max, offset);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyLessonResponse>() {

			@Override
			public void onComplete(MyLessonResponse result, String resultString) {
				// Stops the refresh indicator first so that it ends on every outcome.
				refreshListView.onRefreshComplete();
				if (result != null) {
					if (200 == result.code) {
						// An empty list leaves the adapter untouched and mPage where the pull left
						// it.
						if (!CommonUtils.isListNull(result.info.lessonCollects)) {
							// Page 0 replaces all items, as a pull-down needs; later pages are
							// appended.
							if (!CommonUtils.isListNull(result.info.lessonCollects) && page == 0) {
								list = (ArrayList<LessonBean>) result.info.lessonCollects;
								mLessonAdapter.setItemList(list);
								mLessonAdapter.notifyDataSetChanged();
							} else {
								list = (ArrayList<LessonBean>) result.info.lessonCollects;
								mLessonAdapter.addList(list);
								mLessonAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// Rolls the page back. A failure on page 0 leaves mPage at -1, so the next
						// pull-up asks for page 0 again.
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
			String lessonId = data.getStringExtra("lessonId");
			LessonBean per = new LessonBean();
			// Works on the adapter's current items, not on the last fetched page.
			list = (ArrayList<LessonBean>) mLessonAdapter.getItemList();
			for (LessonBean m : list) {
				// If several items share the id, the last match is the one removed.
				if (m.lessonId.equals(lessonId)) {
					per = m;
				}
			}
			// If no id matched, per is still the new bean, which is not in the list, so nothing is
			// removed.
			list.remove(per);
			mLessonAdapter.setItemList(list);
			mLessonAdapter.notifyDataSetChanged();
		}
	}

}
