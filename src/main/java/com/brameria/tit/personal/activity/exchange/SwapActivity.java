/*
 * Shows another user's card and lets the user send that person an exchange request. There are two
 * ways in. A "result" extra holding scanned QR text is split to get a username, and swepGetBody
 * fetches that person's card. Without it, a NearbyBodyBean passed as "card" is shown directly. In
 * either case userId becomes the target that the exchange button sends through
 * getSendChangeRequest, and a scanned card belonging to the user themselves hides the button.
 */
package com.brameria.tit.personal.activity.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;

/**
 * 用户交换
 */

public class SwapActivity extends BaseActivity {

	private String url;
	/**
	 * -1 until a target is known; it is set from the nearby bean or from a scanned card that is
	 * not the user's own.
	 */
	private int userId=-1;
	private Card card;
	private PersonInfoResponse.Info.CardInfo cardModel;
	private Button swapBut;
	/**
	 * Holds the username cut from the scanned text; it stays empty on the nearby path.
	 */
	private String username = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_qrcode);
		ViewUtils.inject(this);
		setMyTitle(this, "交换名片", true, R.drawable.back_blue,
				false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		swapBut = (Button) this.findViewById(R.id.exchange_btn);
		swapBut.setOnClickListener(this);
		// The card holder and its views must be ready before initDate, because both branches fill
		// it through setViewData.
		card = new Card();

		card.headImg_civ = (CircleImageView) findViewById(R.id.headImg_civ);
		card.name = (TextView) findViewById(R.id.name);
		card.job = (TextView) findViewById(R.id.job);
		card.companyName = (TextView) findViewById(R.id.company_name);
		card.address = (TextView) findViewById(R.id.address);
		card.phone = (TextView) findViewById(R.id.phone);
		card.email = (TextView) findViewById(R.id.email);
		card.tv_trade = (TextView) findViewById(R.id.trade);
		initDate();
	}

	private void initDate() {
		Intent intent = getIntent();
		// Whether this extra is present decides which of the two entry paths runs.
		url = intent.getStringExtra("result");
		// 接收传过来结果进行处理
		if (url != null && !"".equals(url)) {
			// Everything after the first "username=" is taken; a code without it only shows a toast.
			String[] parts = url.split("username=");
			if (parts.length > 1) {
				// Example: text ending in "/card/cardQuickLook?username=alice" splits into two
				// parts, and "alice" is sent to swepGetBody.
				username = parts[1];
				swepGetBody(username);
			} else {
				// No request is sent here, so the card views stay empty.
				showToast("无效的二维码");
			}
		} else {
			// The nearby path reads the bean stored under "card" and takes its userId as the
			// target without any network call.
			NearbyBodyBean nearbyBodyBean = (NearbyBodyBean) intent.getExtras()
					.getSerializable("card");
			card.setViewData(this, nearbyBodyBean);
			swapBut.setVisibility(View.VISIBLE);
			userId = nearbyBodyBean.userId;
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.exchange_btn:
			// userId is turned into a string by concatenating it with "".
			Request request = RequestMaker.getInstance().getSendChangeRequest(""+userId);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String msg) {
					if (result == null) {
						showToast("网络异常");
						return;
					}
					// Both branches show the server's info.text, so success and failure differ
					// only in the message sent back; no progress dialog is shown for this request.
					switch (result.code) {// 根据单返回值判断字符串
					case 200:
						showToast(result.info.text);
						break;
					default:
						showToast(result.info.text);
						break;
					}
				}
			});
			
			break;

		default:
			break;
		}
	}
	/**
	 * 扫码得到对方的具体信息
	 */
	private void swepGetBody(String name) {// 二维码扫码查询
		showProgressDialog();
		// The progress dialog shown here is dismissed at the start of the callback, whatever the
		// result.
		Request request = RequestMaker.getInstance().getSwepGetBodyRequest(name);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {

			@Override
			public void onComplete(PersonInfoResponse result, String msg) {
				dismissProgressDialog();
				if (result == null) {
					showToast("网络异常");
					return;
				}
				switch (result.code) {// 根据单返回值判断字符串
				case 200:
					// Compares the scanned card's userId with the stored signed-in id, so the user
					// cannot send an exchange request to themselves.
					if(result.info.card.userId==SharedPrefHelper.getInstance().getUserId()){
					  showToast("该账户是你本人的");
					  card.setViewData(mContext, result.info.card);
					  swapBut.setVisibility(View.GONE);
					}else{
						card.setViewData(mContext, result.info.card);
						// On the scan path, only this branch sets the target for the exchange
						// button.
						userId=result.info.card.userId;
						swapBut.setVisibility(View.VISIBLE);
					}
					// Codes other than 200 are ignored: no toast is shown and the card stays
					// empty.
					break;
				}
			}

		});
	}
}
