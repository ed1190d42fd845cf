/*
 * Shows the user's own comments in a list and lets them be batch-deleted. initView requests the
 * first ten comments, and the reply replaces mMyEvaList, which the adapter displays. The title-bar
 * button toggles isShow, which flips every bean's isShowDel and shows or hides the delete bar. The
 * select-all checkbox sets every bean's isChecked. The delete text collects the checked beans and
 * sends their ids, and removes them locally only after a 200 reply. mMyEvaList is the one list
 * shared by all these handlers, and each change reaches the adapter through setItemList followed
 * by notifyDataSetChanged.
 */
package com.brameria.tit.personal.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.adapter.MyEvaAdapter;
import com.brameria.tit.personal.bean.MyEvaBean;
import com.brameria.tit.personal.response.MyEvaResponse;
import com.brameria.tit.utils.CommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class MyEvaluateActivity extends BaseActivity {
	@ViewInject(R.id.lv_myevaluate)
	private ListView mMyEvaLv;
	@ViewInject(R.id.cb_delete)
	private CheckBox cb_delete;
	@ViewInject(R.id.ll_delete)
	private RelativeLayout ll_delete;
	@ViewInject(R.id.tv_delete)
	private TextView tv_delete;
	@ViewInject(R.id.common_title_bar_right)
	private ImageView common_title_bar_right;
	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout common_title_bar_right_rl;

	private MyEvaAdapter mMyEvaAdapter;
	private ArrayList<MyEvaBean> mMyEvaList;
	/**
	 * Holds the beans picked for the latest delete; it is rebuilt on each delete click.
	 */
	private ArrayList<MyEvaBean> mMyEvaListNew;
	/**
	 * Page index turned into an offset of page*10; only page 0 is requested here.
	 */
	private int page = 0;

	/**
	 * True while the per-item delete marks and the bottom delete bar are shown; the title-bar
	 * button flips it.
	 */
	public boolean isShow = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myevaluate);
		// Must follow setContentView so the @ViewInject fields resolve against the inflated
		// layout; initTitle below relies on them.
		ViewUtils.inject(this);
		setMyTitle(this, "我的评价", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		initTitle();
	}

	private void initTitle() {
		// The cast assumes the title-bar image sits inside a RelativeLayout; its right margin
		// becomes 10 pixels.
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) common_title_bar_right
				.getLayoutParams();
		rp.setMargins(0, 0, 10, 0);
		common_title_bar_right.setLayoutParams(rp);
		common_title_bar_right.setImageResource(R.drawable.eva_delete);
		common_title_bar_right.setVisibility(View.VISIBLE);
		common_title_bar_right_rl.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		// Checking marks every loaded bean and unchecking clears every one; with no loaded
		// comments, nothing changes.
		cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					if (!CommonUtils.isListNull(mMyEvaList)) {
						for (MyEvaBean bean : mMyEvaList) {
							bean.isChecked = true;
						}
						mMyEvaAdapter.setItemList(mMyEvaList);
						mMyEvaAdapter.notifyDataSetChanged();
					}
				}else {
					if (!CommonUtils.isListNull(mMyEvaList)) {
						for (MyEvaBean bean : mMyEvaList) {
							bean.isChecked = false;
						}
						mMyEvaAdapter.setItemList(mMyEvaList);
						mMyEvaAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Starts empty so the click handlers see an empty list until the first reply arrives.
		mMyEvaList = new ArrayList<MyEvaBean>();
		mMyEvaAdapter = new MyEvaAdapter(mContext);
		mMyEvaLv.setAdapter(mMyEvaAdapter);
		mMyEvaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			}
		});
	}

	@Override
	public void initView() {
		getMyEvaList(page);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	/**
	 * Sends max "10" and offset page*10, so page 0 gives offset "0" and page 2 would give "20". On
	 * code 200, a non-empty list replaces mMyEvaList wholesale, while an empty one only shows a
	 * toast and leaves the old list shown. Any other code shows the server text, and a null result
	 * is reported as a network error.
	 */
	private void getMyEvaList(final int page) {
		String max = String.valueOf(10);
		String offset = String.valueOf(page*10);
		Request request = RequestMaker.getInstance().getMyEvaRequest(max,offset);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyEvaResponse>() {
			@Override
			public void onComplete(MyEvaResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						if (CommonUtils.isListNull(result.info.comments)) {
							showToast("您还没有评论");
						}else {
							mMyEvaList = (ArrayList<MyEvaBean>) result.info.comments;
							mMyEvaAdapter.setItemList(mMyEvaList);
							mMyEvaAdapter.notifyDataSetChanged();
						}
					} else {
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_delete:
			mMyEvaListNew = new ArrayList<MyEvaBean>();
			if (!CommonUtils.isListNull(mMyEvaList)) {
				for (MyEvaBean bean : mMyEvaList) {
					if (bean.isChecked) {
						mMyEvaListNew.add(bean);
					}
				}
				// Nothing is sent when no bean is checked.
				if (CommonUtils.isListNull(mMyEvaListNew)) {
					showToast("请您勾选需要删除的评论");
				} else {
					deleteEvaList(mMyEvaListNew);
					// Unchecking fires the select-all listener, which clears isChecked on every
					// bean. The checked beans were already copied into mMyEvaListNew, so the
					// pending delete still targets them.
					if (cb_delete.isChecked()) {
						cb_delete.setChecked(false);
					}
				}
			}
			break;
		
		case R.id.common_title_bar_right_rl:
			// Both branches flip isShow, so the button alternates: hiding also hides the delete
			// bar, and showing makes it visible.
			if (isShow) {
				if (!CommonUtils.isListNull(mMyEvaList)) {
					for (MyEvaBean bean : mMyEvaList) {
						bean.isShowDel = false;
					}
					mMyEvaAdapter.setItemList(mMyEvaList);
					mMyEvaAdapter.notifyDataSetChanged();
				}
				ll_delete.setVisibility(View.GONE);
				isShow = !isShow;
			} else {
				if (!CommonUtils.isListNull(mMyEvaList)) {
					for (MyEvaBean bean : mMyEvaList) {
						bean.isShowDel = true;
					}
					mMyEvaAdapter.setItemList(mMyEvaList);
					mMyEvaAdapter.notifyDataSetChanged();
				}
				isShow = !isShow;
				ll_delete.setVisibility(View.VISIBLE);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Sends the ids of the given beans in list order. On code 200, those beans are removed from
	 * mMyEvaList through removeAll, which matches by equals, and the list is redrawn; on any
	 * failure the list stays as it was.
	 */
	private void deleteEvaList(final ArrayList<MyEvaBean> checkedList) {
		ArrayList<Integer> commentsId = new ArrayList<Integer>();
		for (MyEvaBean bean : checkedList) {
			commentsId.add(bean.id);
		}
		Request request = RequestMaker.getInstance().getDeleteEvaRequest(commentsId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("删除成功");
						mMyEvaList.removeAll(checkedList);
						mMyEvaAdapter.setItemList(mMyEvaList);
						mMyEvaAdapter.notifyDataSetChanged();
					}else {
						showToast(result.info.text);
					}
				}else {
					showToast("网络异常");
				}
			}
		});
	}
}
