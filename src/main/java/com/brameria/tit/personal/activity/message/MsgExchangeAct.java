/*
 * Shows one card-exchange request from the system-message list and lets the user agree to it or
 * ignore it. initView reads the message id, state and type from the launching Intent, parses the
 * JSON body for the request id and card id, and loads that card from the server. The card callback
 * fills the views and picks which buttons or status labels to show. Agreeing or ignoring sends a
 * request keyed by the message id, swaps the buttons for a status label and returns the message id
 * and new state through setResult so the caller's list can update. The fields set in initView are
 * read by the card callback and by both actions.
 */
package com.brameria.tit.personal.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.SysMsgBean;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.utils.GsonUtil;
import com.brameria.tit.utils.listener.MsgAgreeListenerUtil;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 名片夹通知
 */
public class MsgExchangeAct extends BaseActivity {


	@ViewInject(R.id.headImg_civ)
	private CircleImageView headImg_civ;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_job)
	private TextView tv_job;
	@ViewInject(R.id.tv_company)
	private TextView tv_company;
	@ViewInject(R.id.tv_trade)
	private TextView tv_trade;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_mobile)
	private TextView tv_mobile;
	@ViewInject(R.id.tv_email)
	private TextView tv_email;
	@ViewInject(R.id.tv_ignore)
	private TextView tv_ignore;
	@ViewInject(R.id.tv_exchange)
	private TextView tv_exchange;
	@ViewInject(R.id.tv_unpress_0)
	private TextView tv_unpress_0;
	@ViewInject(R.id.tv_unpress_1)
	private TextView tv_unpress_1;
	@ViewInject(R.id.tv_unpress_2)
	private TextView tv_unpress_2;
	
	/**
	 * Set from the card response and null until that response arrives.
	 */
	private PersonInfoResponse.Info.CardInfo cardInfo;
	
	//传递过来的state,type,messageId
	private int ivtOperation;//ivtOperation 	0为初始 1为同意 2为忽略
	/**
	 * Type 1 picks the button or label by ivtOperation. Type 2 shows only tv_unpress_0, whatever
	 * ivtOperation holds. Other values, including the -1 default, show none of them.
	 */
	private int type;
	/**
	 * Id of the message row, or -1 when missing; the click handler sends nothing in that case.
	 */
	private int messageId;
	/**
	 * Request id taken from the JSON body. Only agreeMsg sends it, alongside messageId.
	 */
	private int id;
	
	protected static final int RESULT_AGREE = 0;
	protected static final int RESULT_IGNORE = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_msg_exchange);
		ViewUtils.inject(this);
		setMyTitle(this, "交换申请", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		tv_ignore.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
	}

	@Override
	public void initView() {
		Intent intent = this.getIntent();
		ivtOperation = intent.getIntExtra("ivtOperation", -1);
		type = intent.getIntExtra("type", -1);
		messageId = intent.getIntExtra("messageId", -1);
		String jsonBody = intent.getStringExtra("jsonBody");
		// Without a JSON body no card is fetched and id keeps its field default of 0.
		if (!StringUtil.isEmptyOrNull(jsonBody)) {
			SysMsgBean.JsonBody body = GsonUtil.getInstance().fromJson(jsonBody, SysMsgBean.JsonBody.class);
			
			id = body.id;
			
			showCard(body.cardid);
		}
	}
	
	//显示名片
	private void showCard(int cardid) {
		// The dialog is dismissed first thing in the callback, on every path through it, so a
		// rejected or null result does not leave it showing.
		showProgressDialog();
		
		Request request = RequestMaker.getInstance().getShowCardRequest(cardid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {

			@Override
			public void onComplete(PersonInfoResponse result, String resultString) {
				dismissProgressDialog();
				
				if (result != null) {
					if (200 == result.code) {
						cardInfo = result.info.card;
						// Only a pending request (state 0, type 1) shows both action buttons.
						// State 1 or 2 shows the agreed or ignored label instead, so an answered
						// message cannot be answered again from here.
						if (ivtOperation==0&&type==1) {//等待回应的状态
							tv_exchange.setVisibility(View.VISIBLE);
							tv_ignore.setVisibility(View.VISIBLE);
						} else if (ivtOperation==1&&type==1) {//交换名片
							tv_unpress_1.setVisibility(View.VISIBLE);
						} else if (ivtOperation==2&&type==1) {//已忽略
							tv_unpress_2.setVisibility(View.VISIBLE);
						} else if (type==2) {
							tv_unpress_0.setVisibility(View.VISIBLE);
						}
						
						tv_name.setText(cardInfo.name);
						// The job line is hidden both when the title is empty and when it holds
						// the 未填写 placeholder, rather than showing that placeholder.
						if (StringUtil.isNullOrEmpty(cardInfo.title)||"未填写".equals(cardInfo.title)) {
							tv_job.setVisibility(View.GONE);
						} else {
							tv_job.setText(cardInfo.title);
						}
						if (!StringUtil.isNullOrEmpty(cardInfo.path)) {
							String imageUrl;
							// Absolute URLs are used as given. A relative path such as
							// /upload/a.png is appended to the configured server address.
							if (cardInfo.path.startsWith("http")) {
								imageUrl = cardInfo.path;
							} else {
								imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+cardInfo.path;
							}
							ImageLoader.getInstance().displayImage(imageUrl, headImg_civ, ImageLoaderOptions.options);
						}
						if (!StringUtil.isNullOrEmpty(cardInfo.company)) {
							tv_company.setText("公司:"+cardInfo.company);
						} else {
							tv_company.setText("公司:未填写");
						}
						if (!StringUtil.isNullOrEmpty(cardInfo.trade)) {
							tv_trade.setText("行业:"+cardInfo.trade);
						} else {
							tv_trade.setText("行业:未填写");
						}
						if (!StringUtil.isNullOrEmpty(cardInfo.address)) {
							tv_address.setText("地区:"+cardInfo.address);
						} else {
							tv_address.setText("地区:未填写");
						}
						String phoneStr = cardInfo.mobile == null ? "" : cardInfo.mobile;
						String emailStr = StringUtil.isEmptyOrNull(cardInfo.email) ? "未填写" : cardInfo.email;
						// Mobile and email are shown when the card allows it or when it belongs to
						// the signed-in user; otherwise both read 交换名片后可见. For example, with
						// allowPrivacyOpen false and card userId 7, a user id of 7 shows them and
						// a user id of 8 hides them. A null mobile shows as empty and an empty
						// email as 未填写.
						if (!cardInfo.allowPrivacyOpen && cardInfo.userId ==  SharedPrefHelper.getInstance().getUserId()) {
							tv_mobile.setText(mContext.getResources().getString(R.string.number_phone)+":"+phoneStr);
							tv_email.setText(mContext.getResources().getString(R.string.email)+":"+emailStr);
						} else if (cardInfo.allowPrivacyOpen) {
							tv_mobile.setText(mContext.getResources().getString(R.string.number_phone)+":"+phoneStr);
							tv_email.setText(mContext.getResources().getString(R.string.email)+":"+emailStr);
						} else {
							tv_mobile.setText(mContext.getResources().getString(R.string.number_phone)+":"+"交换名片后可见");
							tv_email.setText(mContext.getResources().getString(R.string.email)+":"+"交换名片后可见");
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
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_ignore://忽略
			// -1 means the Intent carried no messageId, so no request is sent.
			if (messageId != -1) {
				ignoreMsg();
			} else {
				showToast("消息id为-1");
			}
			
			break;
		case R.id.tv_exchange://同意
			if (messageId != -1) {
				agreeMsg();
			} else {
				showToast("消息id为-1");
			}
			
			break;

		default:
			break;
		}
	}

	//同意交换申请通知
	private void agreeMsg() {
		// Unlike ignoring, agreeing sends both the request id from the JSON body and the message
		// id.
		Request request = RequestMaker.getInstance().getAgreeMsgRequest(id,messageId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("已同意交换申请");
						
						tv_unpress_1.setVisibility(View.VISIBLE);
						tv_exchange.setVisibility(View.GONE);
						tv_ignore.setVisibility(View.GONE);
						
						// The list screen reads these two extras to set the item's state to 1
						// without reloading.
						Intent data = new Intent();
						data.putExtra("messageId", messageId);
						data.putExtra("ivtOperation", 1);
						
						setResult(RESULT_OK, data);
						//回调刷新名片盒(名片盒打开时)
						if (MsgAgreeListenerUtil.getIntence().getOnMsgAgreeListener() != null) {
							// Runs only when a listener has been registered, which lets another
							// screen refresh its cards after an agreement.
							MsgAgreeListenerUtil.getIntence().getOnMsgAgreeListener().callBackMsgAgree("回调刷新名片盒");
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
	
	//忽略交换申请通知
	private void  ignoreMsg() {
		Request request = RequestMaker.getInstance().getIgnoreMsgRequest(messageId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("忽略成功");
						
						// Same flow as agreeMsg but with state 2 and without notifying the agree
						// listener.
						tv_unpress_2.setVisibility(View.VISIBLE);
						tv_exchange.setVisibility(View.GONE);
						tv_ignore.setVisibility(View.GONE);
						
						Intent data = new Intent();
						data.putExtra("messageId", messageId);
						data.putExtra("ivtOperation", 2);
						
						setResult(RESULT_OK, data);
					} else {
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
}
