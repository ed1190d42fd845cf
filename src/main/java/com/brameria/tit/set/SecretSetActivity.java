/*
 * Lets the user pick between an everyone option and a card option, shown as one of two icons. Each
 * onResume reloads the saved setting with getSecret and maps it onto the icons; a tap on a row
 * switches the icons at once and sends the new value with setSecret, whose callback only shows a
 * toast and never changes the icons back.
 */
package com.brameria.tit.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.set.response.GetSettingResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: SecretSetActivity
 * @Description: 隐私设置
 */
public class SecretSetActivity extends BaseActivity {
	@ViewInject(R.id.rl_allsee)
	private RelativeLayout rl_allsee;

	@ViewInject(R.id.rl_cardsee)
	private RelativeLayout rl_cardsee;

	@ViewInject(R.id.iv_allsee)
	private ImageView iv_allsee;

	@ViewInject(R.id.iv_cardsee)
	private ImageView iv_cardsee;

	private boolean isCardSee = true;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set_secret);
		setMyTitle(this, "隐私设置", true, R.drawable.back_blue, false, 0);
		ViewUtils.inject(this);
		dealBack(mContext);
	}

	@Override
	protected void onResume() {
		// Running on every resume makes the icons match the server each time the screen returns to
		// the front, not only on first launch.
		getSecret();
		super.onResume();
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The rows are wired here rather than in initView, which is left empty.
		rl_allsee.setOnClickListener(this);
		rl_cardsee.setOnClickListener(this);
	}

	/**
	 * Exactly one icon is visible after each call: true shows the card icon, false the everyone
	 * icon.
	 */
	private void setCardSeeShow(boolean isCardSee) {
		if (isCardSee) {
			iv_cardsee.setVisibility(View.VISIBLE);
			iv_allsee.setVisibility(View.GONE);
		} else {
			iv_cardsee.setVisibility(View.GONE);
			iv_allsee.setVisibility(View.VISIBLE);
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
		case R.id.rl_allsee:
			setCardSeeShow(false);
			// The everyone row sends "true" and the card row "false", the same mapping getSecret
			// reads back from allowPrivacyOpen.
			setSecret("true");
			break;
		case R.id.rl_cardsee:
			// 请求隐身的接口
			setCardSeeShow(true);
			setSecret("false");
			break;
		}
	}

	private void setSecret(String allowPrivacyOpen) {
		Request request = RequestMaker.getInstance().getSecretSetRequest(allowPrivacyOpen);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("设置成功");
					} else {
						showToast("根据code不同,提示");
					}
				} else {
					showToast("网络异常");
				}
			}
		});

	}

	private void getSecret() {
		Request request = RequestMaker.getInstance().getSecretSetRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetSettingResponse>() {

			@Override
			public void onComplete(GetSettingResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						// allowPrivacyOpen true shows the everyone icon; false shows the card-only
						// icon. Without a setting in the answer the icons stay as they are.
						if (result.info != null && result.info.setting != null) {
							setCardSeeShow(!result.info.setting.allowPrivacyOpen);
						}
					} else if (result.info != null) {
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

}
