/*
 * Lets the user pick an industry and returns it to the caller as the "trade" string extra with
 * RESULT_OK. It fetches the parent industry types from the server, shows them as tags in the
 * FlowLayout, and lists the child types of the selected tag in the ListView. The field trade holds
 * the current parent name. The title-bar confirm button returns that parent name, while tapping a
 * child row returns the child's name instead and finishes at once.
 */
package com.brameria.tit.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.adapter.TradeAdapter;
import com.brameria.tit.personal.bean.Tag;
import com.brameria.tit.personal.response.TradeResponse;
import com.brameria.tit.personal.response.TradeResponse.Info.Types;
import com.brameria.tit.personal.response.TradeResponse.Info.Types.ChildTypes;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.widget.FlowLayout;
import com.brameria.tit.widget.FlowLayout.OnClickTagListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业
 */
public class SelectTradeActivity extends BaseActivity implements OnClickTagListener {

	@ViewInject(R.id.lv_trade)
	private ListView mTradeLv;
	private TradeAdapter mTradeAdaper;
	@ViewInject(R.id.tagView)
	private FlowLayout tagView;
	/**
	 * Child types currently listed; replaced by each tag tap, or by the first parent's children
	 * once the response arrives.
	 */
	private List<ChildTypes> childTypesList;
	// 当前选中的行业标签, 确定时返回
	private String trade;
	@ViewInject(R.id.common_title_bar_right_tv)
	private TextView common_title_bar_right_tv;
	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout common_title_bar_right_rl;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_trade);
		ViewUtils.inject(this);
		setMyTitle(this, "行业", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		// Tag taps then reach onClickTag, which swaps the child list and the value to return.
		tagView.setOnClickTagListener(this);
		initTitle();
		// The callback writes to mTradeAdaper, so the adapter created in initView must exist
		// before the response arrives.
		getTradeCatgory();
	}

	/**
	 * 获取行业
	 */
	private void getTradeCatgory() {
		Request request = RequestMaker.getInstance().getTradeCatgoryRequest();
		getNetWorkDate(request, new OnCompleteListener<TradeResponse>() {

			@Override
			public void onComplete(TradeResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						List<Types> types = result.info.types;
						// Every parent type becomes one tag inflated from tag_user.
						tagView.setTags(types, R.layout.tag_user);
						// Preselects the first parent so confirming without tapping a tag still
						// returns a name; this assumes the response holds at least one type.
						trade = types.get(0).parentsTypeName;
						// Only the first parent's children are shown at first; if it has none, the
						// list keeps its current visibility and contents.
						if (!CommonUtils.isListNull(result.info.types.get(0).childTypes)) {
							mTradeLv.setVisibility(View.VISIBLE);
							childTypesList = result.info.types.get(0).childTypes;
							mTradeAdaper.setItemList(childTypesList);
							mTradeAdaper.notifyDataSetChanged();
						}
					} else {
						// Non-200 codes show the server's own message text.
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});

	}

	private void initTitle() {
		common_title_bar_right_tv.setText("确定");
		common_title_bar_right_tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void dealLogicBeforeInitView() {
		common_title_bar_right_rl.setOnClickListener(this);

	}

	@Override
	public void initView() {
		childTypesList = new ArrayList<ChildTypes>();
		mTradeAdaper = new TradeAdapter(mContext);
		mTradeLv.setAdapter(mTradeAdaper);
		mTradeLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent lastIntent = new Intent();
				// Returns the tapped child's name, not the parent held in trade, and closes
				// immediately without the confirm button.
				lastIntent.putExtra("trade", mTradeAdaper.getItemList().get(position).childTypeName);
				setResult(Activity.RESULT_OK, lastIntent);
				finish();
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_right_rl:// 确定
			Intent lastIntent = new Intent();
			// Returns the parent last chosen by a tag tap, or the first parent after loading;
			// trade is still null if no response has arrived.
			lastIntent.putExtra("trade", trade);
			setResult(Activity.RESULT_OK, lastIntent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClickTag(Tag tag, FlowLayout parent, View view, List<ChildTypes> childTypes) {
		// The tag name becomes the value to return even when it has no children, so confirm still
		// works for an industry with no subtypes.
		trade = tag.tagName;
		if (CommonUtils.isListNull(childTypes)) {
			showToast("没有子分类");
			// Hiding the list keeps the previous tag's children from being picked under the new
			// parent.
			mTradeLv.setVisibility(View.GONE);
		} else {
			mTradeLv.setVisibility(View.VISIBLE);
			childTypesList = childTypes;
			mTradeAdaper.setItemList(childTypesList);
			mTradeAdaper.notifyDataSetChanged();
		}
	}
}
