/*
 * Lists system messages and opens each one in MsgExchangeAct. The list is fetched in initView and
 * kept in the field list, which is passed to the adapter after each change. Tapping an unread row
 * sends a mark-as-read request, and every tap opens the detail screen for a result. When that
 * screen returns RESULT_OK, the matching item's state is updated in place, so the row and any
 * later tap reflect the answer without a reload. Pull-to-refresh callbacks are wired, but the
 * view's mode is set to DISABLED.
 */
package com.brameria.tit.personal.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.adapter.SysMsgAdapter;
import com.brameria.tit.personal.bean.SysMsgBean;
import com.brameria.tit.personal.response.SysMsgListResponse;
import com.brameria.tit.utils.CommonUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class SysMsgListAct extends BaseActivity {


	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Page index for the pull callbacks: pull-down resets it to 0 and pull-up adds one.
	 */
	private int mPage = 0;
	
	private SysMsgAdapter mSysMsgAdapter;
	
	/**
	 * Replaced wholesale by each successful fetch. The read and state updates edit its items and
	 * hand it back to the adapter.
	 */
	private ArrayList<SysMsgBean> list;
	
	protected static final int REQUESTCODE_DOSYSMSG = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sysmsg_list);
		ViewUtils.inject(this);
		setMyTitle(this, "系统消息", true, R.drawable.back_blue, false, 0);
		// Must run before dealLogicBeforeInitView, which sets the adapter on the listView obtained
		// here.
		initPullToRefreshView();
		dealBack(mContext);
	}

	private void initPullToRefreshView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(1);
		listView.setSelector(android.R.color.transparent);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 0;
				getSysMsgList(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
				getSysMsgList(mPage);
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {		
		list = new ArrayList<SysMsgBean>();
		mSysMsgAdapter = new SysMsgAdapter(mContext);
		listView.setAdapter(mSysMsgAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//改为已读状态
				if (!mSysMsgAdapter.getItemList().get(position-1).read) {
					// Read status is sent only for unread items. The detail screen opens either
					// way without waiting for this reply.
					changeToHasRead(mSysMsgAdapter.getItemList().get(position-1).id,position);
				}
				
				Intent intent = new Intent(mContext, MsgExchangeAct.class);
				intent.putExtra("jsonBody", mSysMsgAdapter.getItemList().get(position-1).jsonBody);
				
				intent.putExtra("messageId", mSysMsgAdapter.getItemList().get(position-1).id);
				intent.putExtra("ivtOperation", mSysMsgAdapter.getItemList().get(position-1).ivtOperation);
				intent.putExtra("type", mSysMsgAdapter.getItemList().get(position-1).type);
				
				// The request code lets onActivityResult tell this result apart.
				startActivityForResult(intent, REQUESTCODE_DOSYSMSG);
			}
		});
		
	}

	protected void changeToHasRead(final int messageId, final int position) {
		Request request = RequestMaker.getInstance().getChangeToHasReadRequest(messageId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						// Marks every item with this message id as read, then hands the list back
						// so the row redraws. A non-200 reply leaves the row unread without any
						// message.
						for (SysMsgBean item : list) {
							if (item.id == messageId) {
								item.read = true;
							}
						}
						mSysMsgAdapter.setItemList(list);
						mSysMsgAdapter.notifyDataSetChanged();
						
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	public void initView() {
		getSysMsgList(mPage);
	}

	private void getSysMsgList(int page) {
		String category = "0";
		String pageSize = String.valueOf(10);
		String begin = String.valueOf(10 * page);
		
		Request request = RequestMaker.getInstance().getSysMsgListRequest(category);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SysMsgListResponse>() {

			@Override
			public void onComplete(SysMsgListResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						// When the response holds no messages, the rows already shown are kept and
						// only a toast appears.
						if (CommonUtils.isListNull(result.info.messages)) {
							showToast("没有系统消息");
						} else {
							// Replaces rather than appends, so each fetch shows only the rows in
							// this response.
							list = (ArrayList<SysMsgBean>) result.info.messages;
							mSysMsgAdapter.setItemList(list);
							mSysMsgAdapter.notifyDataSetChanged();
						}
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with this request code is handled. MsgExchangeAct sets it after a
		// successful agree or ignore, carrying the messageId and the new state 1 or 2.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(requestCode == REQUESTCODE_DOSYSMSG){//交换申请
				int id = data.getIntExtra("messageId", -1);
				int ivtOperation = data.getIntExtra("ivtOperation", -1);
				
				// Updates the state in place. For example, messageId 42 returned with state 2 sets
				// that row's ivtOperation to 2, so reopening it passes 2 and MsgExchangeAct shows
				// the ignored label instead of the buttons.
				for (SysMsgBean item : list) {
					if (item.id == id) {
						item.ivtOperation = ivtOperation;
					}
				}
				mSysMsgAdapter.setItemList(list);
				mSysMsgAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
