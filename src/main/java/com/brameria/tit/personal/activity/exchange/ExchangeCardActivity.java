/*
 * Serves as a menu of card-exchange methods: each of the five rows opens a different screen
 * through TurnToActivityUtils, with no extras passed. The class can also ask in a dialog whether
 * to import the phone contacts, which hands off to UploadBookCards. uploadedToBook sends a contact
 * list to the server, shows a progress dialog while waiting, and on success opens
 * MyCardBoxActivity.
 */
package com.brameria.tit.personal.activity.exchange;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.activity.MyBookListActivity;
import com.brameria.tit.personal.activity.MyCardBoxActivity;
import com.brameria.tit.personal.contact.ContactBean;
import com.brameria.tit.personal.contact.UploadBookCards;
import com.brameria.tit.utils.DialogUtils;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 交换名片
 */
public class ExchangeCardActivity extends BaseActivity {
	/**
	 * These fields stay null until ViewUtils.inject runs after setContentView in setContentLayout,
	 * so they can only be used once that has happened.
	 */
	@ViewInject(R.id.rl_sweep)
	private RelativeLayout rl_sweep;
	@ViewInject(R.id.rl_phone_list)
	private RelativeLayout rl_phone_list;
	@ViewInject(R.id.rl_press_all)
	private RelativeLayout rl_press_all;
	@ViewInject(R.id.rl_nearby)
	private RelativeLayout rl_nearby;
	@ViewInject(R.id.rl_slide_exchange)
	private RelativeLayout rl_slide_exchange;
	private int REQUEST_HEADIMG = 0x00;

	@Override
	public void setContentLayout() {
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must be kept.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange_card);
		ViewUtils.inject(this);
		setMyTitle(this, "交换名片", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The activity itself is the listener for every row; onClickEvent tells the rows apart by
		// view id.
		rl_sweep.setOnClickListener(this);
		rl_phone_list.setOnClickListener(this);
		rl_press_all.setOnClickListener(this);
		rl_nearby.setOnClickListener(this);
		rl_slide_exchange.setOnClickListener(this);
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// Each case opens its screen with a null bundle; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.rl_sweep:
			TurnToActivityUtils.turnToNormalActivity(mContext, QrCodeScanningActivity.class, null);
			break;
		case R.id.rl_phone_list:
			TurnToActivityUtils.turnToNormalActivity(mContext, MyBookListActivity.class, null);
			break;
		case R.id.rl_press_all:
			TurnToActivityUtils.turnToNormalActivity(mContext, ExcPressAll.class, null);
			break;
		case R.id.rl_nearby:
			TurnToActivityUtils.turnToNormalActivity(mContext, ExcNearbyAct.class, null);
			break;
		case R.id.rl_slide_exchange:
			TurnToActivityUtils.turnToNormalActivity(mContext, ExcSlideAct.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Kept in a field so the button handler can dismiss it and then drop the reference.
	 */
	private Dialog insertDialog; // 导入通讯录的对话框

	private void showInsertDialog() {
		insertDialog = DialogUtils.createAlertDialog(ExchangeCardActivity.this, "",
				"您是否要导入通讯录", "导入", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the switch, so both buttons close it.
						if (insertDialog != null && insertDialog.isShowing()) {
							insertDialog.dismiss();
							insertDialog = null;

						}

						switch (v.getId()) {
						// tv_left starts the contact upload; tv_right only closes the dialog.
						case R.id.tv_left:
							// 上传手机通讯录信息
							UploadBookCards.getInstance(ExchangeCardActivity.this).initBookCards();
							break;
						case R.id.tv_right:
							break;
						}
					}
				});
	}

	public void uploadedToBook(ArrayList<ContactBean> contactInfos) {
		// The progress dialog is dismissed first thing in the callback, so it closes on every
		// outcome, including a null result.
		showProgressDialog();
		Request request = RequestMaker.getInstance()
				.getUploadBookRequest(contactInfos);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String msg) {
				dismissProgressDialog();
				// A null result is treated as a network failure.
				if (result == null) {
					showToast("网络异常");
					return;
				}
				switch (result.code) {// 根据单返回值判断字符串
				// Only code 200 counts as success; any other code shows one fixed toast whatever
				// the server returned.
				case 200:
					showToast("导入成功");
					
					TurnToActivityUtils.turnToNormalActivity(mContext,MyCardBoxActivity.class, null);
					break;
				default:
					showToast("根据code不同提示");
					break;
				}
			}
		});

	}
}
