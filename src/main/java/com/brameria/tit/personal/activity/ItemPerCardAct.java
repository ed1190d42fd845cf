/*
 * Shows one business card passed in as a MyCardBean and offers an action based on the card's type.
 * The bean's fields are copied into a CardInfo and drawn by Card.setViewData.
 * dealLogicAfterInitView then shows the delete button, the exchange button or the not-a-user
 * notice. Deleting or sending an exchange invite calls the server; on success the screen returns
 * RESULT_OK with data for the calling list and closes.
 */
package com.brameria.tit.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.activity.exchange.Card;
import com.brameria.tit.personal.bean.MyCardBean;
import com.brameria.tit.personal.response.PersonInfoResponse.Info.CardInfo;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 名片详情：名片盒里的名片可删除，通讯录里未交换的山雀用户可发交换邀请
 */
public class ItemPerCardAct extends BaseActivity {

	@ViewInject(R.id.rl_delete_card)
	private RelativeLayout rl_delete_card;
	@ViewInject(R.id.tv_show_change)
	private TextView tv_show_change;
	@ViewInject(R.id.tv_no_shanque)
	private TextView tv_no_shanque;

	private MyCardBean cardBean;
	private Card card;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personcard_item);
		ViewUtils.inject(this);
		setMyTitle(this, "名片详情", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		// The caller must put a MyCardBean under "card" in the extras, because every later step
		// reads cardBean.
		cardBean = (MyCardBean) getIntent().getExtras().getSerializable("card");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// These fields are filled by ViewUtils.inject in setContentLayout, so that must run first.
		rl_delete_card.setOnClickListener(this);
		tv_show_change.setOnClickListener(this);
	}

	@Override
	public void initView() {
		card = new Card();
		card.headImg_civ = (CircleImageView) findViewById(R.id.headImg_civ);
		card.name = (TextView) findViewById(R.id.name);
		card.job = (TextView) findViewById(R.id.job);
		card.companyName = (TextView) findViewById(R.id.company_name);
		card.address = (TextView) findViewById(R.id.address);
		card.phone = (TextView) findViewById(R.id.phone);
		card.email = (TextView) findViewById(R.id.email);
		card.tv_trade = (TextView) findViewById(R.id.trade);
		// A CardInfo is built from the bean so Card.setViewData can draw it; only the fields set
		// here are filled.
		CardInfo cardInfo = new CardInfo();
		cardInfo.name = cardBean.name;
		cardInfo.company = cardBean.company;
		cardInfo.title = cardBean.title;
		cardInfo.mobile = cardBean.mobile;
		cardInfo.email = cardBean.email;
		cardInfo.trade = cardBean.trade;
		cardInfo.address = cardBean.address;
		cardInfo.path = cardBean.path;
		// 名片盒和通讯录里的名片，联系方式本来就在自己手里
		cardInfo.allowPrivacyOpen = true;
		card.setViewData(this, cardInfo);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 通讯录：1 已交换，2 山雀用户未交换，3 不是山雀用户；其余为名片盒里的名片
		if (cardBean.type == 2) {
			// For type 2, tempType true means an invite is already pending, so the button shows
			// the waiting text and is disabled; false shows the exchange button enabled. Type 1
			// shows none of the three controls.
			tv_show_change.setVisibility(View.VISIBLE);
			tv_show_change.setText(cardBean.tempType ? "等待对方同意" : "交换名片");
			tv_show_change.setEnabled(!cardBean.tempType);
		} else if (cardBean.type == 3) {
			tv_no_shanque.setVisibility(View.VISIBLE);
		} else if (cardBean.type != 1) {
			// Any type other than 1, 2 and 3 gets the delete button.
			rl_delete_card.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_delete_card:
			removeCard();
			break;
		case R.id.tv_show_change:
			sendChange();
			break;
		default:
			break;
		}
	}

	/**
	 * 从名片盒删除，返回手机号给名片盒
	 */
	private void removeCard() {
		showProgressDialog();
		// The numeric id is turned into a string by concatenation for the request.
		Request request = RequestMaker.getInstance().getRemoveCardRequest("" + cardBean.id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				// The dialog is dismissed before the result is checked, so it closes on every
				// outcome.
				dismissProgressDialog();
				if (result != null) {
					if (200 == result.code) {
						showToast("删除成功");
						Intent intent = new Intent();
						// The card box gets the mobile number to identify the removed card. On a
						// non-200 code the screen stays open and shows the server's message.
						intent.putExtra("mobile", cardBean.mobile);
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	/**
	 * 发交换名片邀请，返回id和等待状态给通讯录
	 */
	private void sendChange() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getSendChangeRequest("" + cardBean.id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					// The server message is shown whatever the code; only code 200 returns a
					// result and closes the screen.
					showToast(result.info.text);
					if (200 == result.code) {
						Intent intent = new Intent();
						intent.putExtra("id", cardBean.id);
						// tempType true lets the contact list mark this entry as waiting, the same
						// state this screen shows as a disabled button.
						intent.putExtra("tempType", true);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
}
