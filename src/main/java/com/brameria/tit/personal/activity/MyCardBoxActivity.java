/*
 * Shows the user's card box as a list sorted by pinyin key, with a letter side bar for jumping and
 * a search box for filtering. getCardBox loads the cards. sortIndex gives each card whose id is
 * not -1 a lowercase key and sorts the keys, and sortList then rebuilds newPersons in that order
 * for the adapter. Filtering, side-bar jumps and deletion results all work on newPersons. The
 * activity registers with two listener singletons, and either callback clears the lists and
 * reloads.
 */
package com.brameria.tit.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.activity.exchange.ExchangeCardActivity;
import com.brameria.tit.personal.adapter.MyCardListAdapter;
import com.brameria.tit.personal.bean.MyCardBean;
import com.brameria.tit.personal.response.MyCardBoxResponse;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.utils.PinyinComparator;
import com.brameria.tit.utils.PinyinUtil;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.utils.listener.AgreeListenerUtil;
import com.brameria.tit.utils.listener.MsgAgreeListenerUtil;
import com.brameria.tit.widget.ClearEditText;
import com.brameria.tit.widget.SideBar;
import com.brameria.tit.widget.SideListView;
import com.brameria.tit.widget.SlideView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的名片盒
 */
public class MyCardBoxActivity extends BaseActivity implements SlideView.OnSlideListener,
		AgreeListenerUtil.OnAgreeListener, MsgAgreeListenerUtil.OnMsgAgreeListener {
	@ViewInject(R.id.lv_cardbox)
	private SideListView listView;
	@ViewInject(R.id.layout)
	private SideBar layoutIndex;
	@ViewInject(R.id.tv)
	private TextView tv_show;

	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout rl_right;

	@ViewInject(R.id.common_title_bar_right)
	private ImageView rightImg;

	/**
	 * persons holds the server list, online holds the keyed cards and newPersons holds the sorted
	 * list shown. newPersons is created once and emptied in place on each rebuild.
	 */
	private MyCardListAdapter mMyCardListAdapter;
	private ArrayList<MyCardBean> persons = null;
	private ArrayList<MyCardBean> newPersons = new ArrayList<MyCardBean>();
	private List<MyCardBean> online;
	@ViewInject(R.id.search_edit)
	private ClearEditText mClearEditText;

	private boolean mIsOnSide = false;

	private String[] onlineNames;
	private String[] offlineNames;
	private SlideView mLastSlideViewWithStatusOn = null;

	private static final int REQUESCODE_DEL_CARD = 0;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycardbox);
		ViewUtils.inject(this);
		setMyTitle(this, "我的名片盒", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		initTitle();
		// Registering here makes this activity the callback target for both singletons, so their
		// callbacks reset state and call getCardBox again.
		AgreeListenerUtil.getIntence().setOnAgreeListener(this);
		MsgAgreeListenerUtil.getIntence().setOnMsgAgreeListener(this);
	}

	private void initTitle() {
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(R.drawable.card_plus);
	}

	@Override
	public void dealLogicBeforeInitView() {
		setListener();
		persons = new ArrayList<MyCardBean>();
		mMyCardListAdapter = new MyCardListAdapter(mContext, MyCardBoxActivity.this);
		// getCardBox is asynchronous, so the adapter first shows the empty persons list and is
		// switched to newPersons when the response arrives.
		getCardBox();
		mMyCardListAdapter.setItemList(persons);
		listView.setAdapter(mMyCardListAdapter);
	}

	private void setListener() {
		rl_right.setOnClickListener(this);
	}

	@Override
	public void initView() {
		tv_show.setVisibility(View.GONE);
		layoutIndex.setTextView(tv_show);
		// 设置右侧触摸监听
		layoutIndex.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mMyCardListAdapter.getPositionForSection(s.charAt(0));
				// The adapter returns -1 when no card matches the touched letter, and the list
				// then stays where it is.
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyCardBean card = mMyCardListAdapter.getItemList().get(position);
				Intent intent = new Intent(MyCardBoxActivity.this, ItemPerCardAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("card", card);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUESCODE_DEL_CARD);
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	private void getCardBox() {
		Request request = RequestMaker.getInstance().getMyBoxRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyCardBoxResponse>() {

			@Override
			public void onComplete(MyCardBoxResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						// An empty card list shows a prompt and leaves the current list untouched.
						if (CommonUtils.isListNull(result.info.cards)) {
							showToast("没有名片,请您先增加名片");
						} else {
							persons = (ArrayList<MyCardBean>) result.info.cards;
							// sortIndex must run before sortList, because sortList reads the
							// online and onlineNames values that sortIndex sets.
							sortIndex(persons);

							sortList();
							mMyCardListAdapter.setItemList(newPersons);
							mMyCardListAdapter.notifyDataSetChanged();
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
			TurnToActivityUtils.turnToNormalActivity(mContext, ExchangeCardActivity.class, null);
			break;
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// The side bar is hidden as soon as a row starts sliding. It is shown again only when a
		// row reports SLIDE_STATUS_OFF.
		if (status == SlideView.SLIDE_STATUS_START_SCROLL) {
			layoutIndex.setVisibility(View.INVISIBLE);
		} else if (status == SlideView.SLIDE_STATUS_ON) {
			mIsOnSide = true;
			mLastSlideViewWithStatusOn = (SlideView) view;
			layoutIndex.setVisibility(View.INVISIBLE);
		} else if (status == SlideView.SLIDE_STATUS_OFF) {
			mLastSlideViewWithStatusOn = null;
			mIsOnSide = false;
			layoutIndex.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onShrink(View view) {
		if (mLastSlideViewWithStatusOn != null) {
			mLastSlideViewWithStatusOn = null;
			mIsOnSide = false;
		}
	}

	/**
	 * 拼音排序（忽略大小写）
	 * 
	 * @param persons
	 */
	public void sortIndex(List<MyCardBean> persons) {
		if (persons == null || persons.size() == 0) {
			return;
		}

		List<MyCardBean> offline;

		online = new ArrayList<MyCardBean>();
		offline = new ArrayList<MyCardBean>();

		for (int i = 0; i < persons.size(); i++) {
			// Cards with id -1 go to offline and get no key, so sortList never adds them to
			// newPersons.
			if (persons.get(i).id != -1) {
				// 线上
				online.add(persons.get(i));
			} else {
				offline.add(persons.get(i));
			}
		}

		onlineNames = new String[online.size()];
		offlineNames = new String[offline.size()];

		String pinyinName;
		for (int j = 0; j < online.size(); j++) {
			pinyinName = PinyinUtil.getPinyin(online.get(j).name).toLowerCase();
			// A key whose first character is not A–Z after upper-casing becomes "#". For example,
			// "li" stays "li", while "9abc" is replaced by "#".
			if (!pinyinName.substring(0, 1).toUpperCase().matches("[A-Z]"))
				pinyinName = "#";
			online.get(j).setPinYinName(pinyinName);
			onlineNames[j] = pinyinName;
		}

		// Only the key array is sorted; online keeps server order, and sortList maps the sorted
		// keys back to cards.
		Arrays.sort(onlineNames, new PinyinComparator());

		return;

	}

	/**
	 * Rebuilds newPersons in the sorted key order. For each key the first matching card not yet
	 * added is taken, so two cards with the same pinyin both appear, and "#" cards come last.
	 */
	private void sortList() {
		// Emptying first keeps reloads from stacking copies, since newPersons persists across
		// calls.
		newPersons.clear();
		for (int i = 0; i < onlineNames.length; i++) {
			for (int j = 0; j < online.size(); j++) {
				// The contains check makes equal keys pick different cards. For sorted keys
				// ["li","li","wang"], the first "li" takes the first li card, and the second skips
				// it and takes the next one.
				if (onlineNames[i].equals(online.get(j).getPinYinName()) && !newPersons.contains(online.get(j))) {
					newPersons.add(online.get(j));
					break;
				}
			}
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<MyCardBean> filterDateList = new ArrayList<MyCardBean>();

		// The query is lower-cased to match the lower-cased name and the lowercase key. For "zh",
		// a card is kept if its name contains "zh" or its key starts with "zh".
		String s = filterStr.toLowerCase();
		if (TextUtils.isEmpty(s)) {
			filterDateList = newPersons;
		} else {
			filterDateList.clear();
			for (MyCardBean cardModel : newPersons) {
				String name = cardModel.name.toLowerCase();
				if (name.indexOf(s) != -1 || cardModel.getPinYinName().startsWith(s)) {
					filterDateList.add(cardModel);
				}
			}
		}

		mMyCardListAdapter.reSetData(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESCODE_DEL_CARD) {
			// The removed card is found by mobile number, cards without one never match; if none
			// matches, removing the new empty bean leaves the list unchanged.
			String mobile = data.getExtras().getString("mobile");
			MyCardBean per = new MyCardBean();
			for (MyCardBean person : newPersons) {
				if (mobile != null && mobile.equals(person.mobile)) {
					per = person;
					break;
				}
			}
			newPersons.remove(per);
			mMyCardListAdapter.setItemList(newPersons);
			mMyCardListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackLoginPath(String path) {
		// Both callbacks reset the same state: the shown lists are emptied and the keys dropped,
		// then a fresh load lets sortIndex rebuild online and onlineNames.
		persons.clear();
		newPersons.clear();
		mMyCardListAdapter.setItemList(newPersons);
		mMyCardListAdapter.notifyDataSetChanged();

		if (online != null) {
			online.clear();
		}
		onlineNames = null;
		getCardBox();
	}

	@Override
	public void callBackMsgAgree(String path) {
		persons.clear();
		newPersons.clear();
		mMyCardListAdapter.setItemList(newPersons);
		mMyCardListAdapter.notifyDataSetChanged();

		if (online != null) {
			online.clear();
		}
		onlineNames = null;
		getCardBox();
	}
}
