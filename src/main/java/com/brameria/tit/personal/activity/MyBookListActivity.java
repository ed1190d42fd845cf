/*
 * Shows the user's address-book cards from the server and lets them upload the phone's contacts.
 * getBookList fetches the cards, sorts them by type into three bucket lists and joins those into
 * persons_new, which backs the adapter. The title-bar button opens a confirmation dialog.
 * Confirming reads contacts on a worker thread, uploads them on the UI thread, clears the buckets
 * and fetches again. Returning from the card detail screen copies its tempType flag onto the
 * matching card in persons_new.
 */
package com.brameria.tit.personal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.personal.adapter.MyBookListAdapter;
import com.brameria.tit.personal.bean.MyCardBean;
import com.brameria.tit.personal.contact.ContactBean;
import com.brameria.tit.personal.contact.ContactInfo;
import com.brameria.tit.personal.response.MyCardBoxResponse;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 通讯录导入页面
 * 
 */
public class MyBookListActivity extends BaseActivity {

	/**
	 * After a load, this list is bound to MyBookListAdapter, whose item list is persons_new, so
	 * row positions index into persons_new.
	 */
	@ViewInject(R.id.lv_no_exchange)
	private ListView lv_no_exchange;

	/** 未交换 */
	private ArrayList<MyCardBean> no_exchange;
	/** 已交换 */
	private ArrayList<MyCardBean> has_exchange;
	/** 未闪却 */
	private ArrayList<MyCardBean> no_shanque;
	/** 总交换 */
	private ArrayList<MyCardBean> persons_new;
	/** 总交换 */
	private ArrayList<MyCardBean> persons;
	private ArrayList<MyCardBean> persons_b;

	/** 未交换consone */
	private ArrayList<MyCardBean> no_exchange_b;
	/** 已交换consone */
	private ArrayList<MyCardBean> has_exchange_b;
	/** 未闪却consone */
	private ArrayList<MyCardBean> no_shanque_b;
	/** 总交换consone */
	private ArrayList<MyCardBean> persons_new_b;

	private MyBookListAdapter mMyBookListAdapter;

	private Dialog insertDialog;

	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout rl_right;

	@ViewInject(R.id.common_title_bar_right_tv)
	private TextView rightText;

	/**
	 * Used both when opening the card detail screen and when checking its result, so tempType
	 * updates only apply while the two match.
	 */
	protected static final int REQUESTCODE_EXCHANGE = 0;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybooklist);
		ViewUtils.inject(this);
		setMyTitle(this, "通讯录导入", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		initTitle();
	}

	private void initTitle() {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("导入");
	}

	@Override
	public void dealLogicBeforeInitView() {
		setListener();
		// The lists are created here before getBookList runs, since its callback appends into
		// them.
		persons = new ArrayList<MyCardBean>();
		no_exchange = new ArrayList<MyCardBean>();
		has_exchange = new ArrayList<MyCardBean>();
		no_shanque = new ArrayList<MyCardBean>();
		persons_new = new ArrayList<MyCardBean>();

		persons_b = new ArrayList<MyCardBean>();
		no_exchange_b = new ArrayList<MyCardBean>();
		has_exchange_b = new ArrayList<MyCardBean>();
		no_shanque_b = new ArrayList<MyCardBean>();
		persons_new_b = new ArrayList<MyCardBean>();

		mMyBookListAdapter = new MyBookListAdapter(mContext);
		lv_no_exchange.setAdapter(mMyBookListAdapter);
		// The request is asynchronous, so the list stays empty until onComplete fills the adapter.
		getBookList();
	}

	private void setListener() {
		rl_right.setOnClickListener(this);
	}
 
	@Override
	public void initView() {
		lv_no_exchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyCardBean card = mMyBookListAdapter.getItemList().get(position);
				Intent intent = new Intent(MyBookListActivity.this, ItemPerCardAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("card", card);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUESTCODE_EXCHANGE);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	private void getBookList() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyBookListRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyCardBoxResponse>() {

			@Override
			public void onComplete(MyCardBoxResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (200 == result.code) {
						// A successful response with no cards shows a prompt to import the address
						// book and leaves the list as it was.
						if (!CommonUtils.isListNull(result.info.cards)) {
							persons = (ArrayList<MyCardBean>) result.info.cards;
							// Cards are split by type: 1 into has_exchange, 2 into no_exchange and
							// 3 into no_shanque, and any other type is left out. For types
							// [2,1,3,1] the shown order becomes 1,1,2,3, because the buckets are
							// appended in that order.
							for (MyCardBean item : persons) {
								if (item.type == 1) {
									has_exchange.add(item);
								} else if (item.type == 2) {
									no_exchange.add(item);
								} else if (item.type == 3) {
									no_shanque.add(item);
								}
							}
							// The buckets and persons_new are only appended to here, so a second
							// call without emptying them first would show each card twice.
							persons_new.addAll(has_exchange);
							persons_new.addAll(no_exchange);
							persons_new.addAll(no_shanque);

							mMyBookListAdapter.setItemList(persons_new);
							mMyBookListAdapter.notifyDataSetChanged();
						} else {
							showToast("没有通讯录,请您先导入通讯录");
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
		case R.id.common_title_bar_right_rl:
			showInsertDialog();
			break;
		}
	}

	private void showInsertDialog() {
		insertDialog = DialogUtils.createAlertDialog(this, "", "您是否要导入通讯录", "导入", "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed and dropped for either button before the click is
				// handled.
				if (insertDialog != null && insertDialog.isShowing()) {
					insertDialog.dismiss();
					insertDialog = null;
				}
				switch (v.getId()) {
				// Only a click on R.id.tv_left starts the import; any other id just closes the
				// dialog.
				case R.id.tv_left:
					// Contacts are read off the UI thread and the upload is posted back with
					// runOnUiThread. If the contact list is null or empty, nothing is uploaded and
					// no message is shown.
					Thread thread = new Thread() {
						@Override
						public void run() {
							ContactInfo contactInfo = new ContactInfo(MyBookListActivity.this);
							final ArrayList<ContactBean> contactList = (ArrayList<ContactBean>) contactInfo.GetContactList(true);
							if (contactList != null && contactList.size() > 0) {
								MyBookListActivity.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										uploadedToBook(contactList);
									}
								});
							}
						}
					};
					thread.start();
					break;
				}
			}
		});
	}

	public void uploadedToBook(ArrayList<ContactBean> beans) {
		Request request = RequestMaker.getInstance().getUploadBookRequest(beans);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("导入成功");
						// After a successful upload, the buckets and persons_new are emptied and
						// the adapter is shown empty, and then getBookList refills them. This
						// emptying keeps the reload from duplicating rows.
						persons = null;
						persons_new.removeAll(persons_new);

						has_exchange.removeAll(has_exchange);
						no_shanque.removeAll(no_shanque);
						no_exchange.removeAll(no_exchange);
						LogUtil.log("---------" + persons_new.size());
						mMyBookListAdapter.setItemList(persons_new);
						mMyBookListAdapter.notifyDataSetChanged();
						getBookList();
					} else {
						showToast("根据code不同提示");
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_EXCHANGE) {
			// If the extras are missing, tempType stays false and id becomes -1. Every card with
			// the returned id gets the flag.
			boolean tempType = data.getBooleanExtra("tempType", false);
			int id = data.getIntExtra("id", -1);
			for (MyCardBean item : persons_new) {
				if (item.id == id) {
					item.tempType = tempType;
				}
			}
			mMyBookListAdapter.setItemList(persons_new);
			mMyBookListAdapter.notifyDataSetChanged();
		}
	}
}
