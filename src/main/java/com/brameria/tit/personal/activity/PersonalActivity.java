/*
 * Personal center screen: shows the user's head image and name, and each settings row opens a
 * related screen. The head image is drawn at once from the path cached in SharedPrefHelper;
 * getHeadImage then fetches the current one, caches it and draws it through callBackPath.
 * callBackPath implements OnHeadImageChangeListener, and the activity registers with ListenerUtil
 * when created and unregisters in onDestroy. getPersonInfo loads the user's card, keeps it on
 * softApplication and stores the name as the nickname.
 */
package com.brameria.tit.personal.activity;

import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.activity.exchange.ExchangeCardActivity;
import com.brameria.tit.personal.activity.exchange.QrCodeGeneratedActivity;
import com.brameria.tit.personal.activity.message.MessageTypeAct;
import com.brameria.tit.personal.response.HeadImageResponse;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.set.SetActivity;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.utils.listener.ListenerUtil;
import com.brameria.tit.widget.CircleImageView;
import com.brameria.tit.widget.SettingView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity implements ListenerUtil.OnHeadImageChangeListener {

	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout rl_right;
	@ViewInject(R.id.headImg_civ)
	private CircleImageView headImg_civ;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.rl_edit)
	private RelativeLayout rl_edit;
	@ViewInject(R.id.sv_my_cardbox)
	private SettingView sv_my_cardbox;
	@ViewInject(R.id.sv_swap_qr)
	private SettingView sv_swap_qr;
	@ViewInject(R.id.sv_my_qr)
	private SettingView sv_my_qr;
	@ViewInject(R.id.sv_my_collecttion)
	private SettingView sv_my_collecttion;
	@ViewInject(R.id.sv_my_evaluation)
	private SettingView sv_my_evaluation;
	@ViewInject(R.id.sv_apply_teacher)
	private SettingView sv_apply_teacher;
	@ViewInject(R.id.sv_set)
	private SettingView sv_set;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal);
		ViewUtils.inject(this);
		setMyTitle(this, "个人中心", true, R.drawable.back_blue, true, R.drawable.message);
		dealBack(mContext);
		// 个人信息保存后按"actTag"关闭再重新打开本页
		CommonUtils.addActivity("actTag", this);
		// Paired with the remove call in onDestroy.
		ListenerUtil.getIntence().add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// These fields are injected by ViewUtils.inject in setContentLayout, which must run first.
		rl_right.setOnClickListener(this);
		rl_edit.setOnClickListener(this);
		sv_my_cardbox.setOnClickListener(this);
		sv_swap_qr.setOnClickListener(this);
		sv_my_qr.setOnClickListener(this);
		sv_my_collecttion.setOnClickListener(this);
		sv_my_evaluation.setOnClickListener(this);
		sv_apply_teacher.setOnClickListener(this);
		sv_set.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// The cached path is shown right away so the avatar does not wait for getHeadImage; an
		// empty cache leaves the view as laid out.
		String headImgPath = SharedPrefHelper.getInstance().getHeadImgPath();
		if (!StringUtil.isNullOrEmpty(headImgPath)) {
			ImageLoader.getInstance().displayImage(headImgPath, headImg_civ, ImageLoaderOptions.options);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		getPersonInfo();
		getHeadImage();
	}

	/**
	 * 我的名片
	 */
	private void getPersonInfo() {
		Request request = RequestMaker.getInstance().getPersonInfoRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {

			@Override
			public void onComplete(PersonInfoResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						// The card is kept on softApplication and its name is saved as the
						// nickname before being shown; non-200 codes show result.info.text
						// instead.
						PersonInfoResponse.Info.CardInfo card = result.info.card;
						softApplication.setCardInfo(card);
						SharedPrefHelper.getInstance().setNikeName(card.name);
						tv_name.setText(card.name);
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
	 * 我的头像
	 */
	private void getHeadImage() {
		Request request = RequestMaker.getInstance().getShowHeadImageRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HeadImageResponse>() {

			@Override
			public void onComplete(HeadImageResponse result, String resultString) {
				// Every failure is ignored here: a null result, a non-200 code or an empty image
				// leaves the current avatar in place and shows no message.
				if (result != null && 200 == result.code && !StringUtil.isNullOrEmpty(result.info.image)) {
					String path = result.info.image;
					// Relative paths get the server address in front, so "/upload/a.jpg" becomes
					// serverAddress + "/upload/a.jpg"; paths that already start with "http" are
					// kept as they are.
					if (!path.startsWith("http")) {
						path = softApplication.getAppInfo().serverAddress + path;
					}
					// Caching the full path lets the next initView show it without waiting for
					// this request.
					SharedPrefHelper.getInstance().setHeadImgPath(path);
					callBackPath(path);
				}
			}
		});
	}

	@Override
	public void callBackPath(String path) {
		// Also called from getHeadImage, so the network refresh and listener callbacks both draw
		// with the same ImageLoaderOptions.
		ImageLoader.getInstance().displayImage(path, headImg_civ, ImageLoaderOptions.options);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_right_rl:
			// Every row opens its screen with no extras; the title bar's right area opens the
			// message types screen.
			TurnToActivityUtils.turnToNormalActivity(mContext, MessageTypeAct.class, null);
			break;
		case R.id.rl_edit:
			TurnToActivityUtils.turnToNormalActivity(mContext, PerDetailAct.class, null);
			break;
		case R.id.sv_my_cardbox:
			TurnToActivityUtils.turnToNormalActivity(mContext, MyCardBoxActivity.class, null);
			break;
		case R.id.sv_swap_qr:
			TurnToActivityUtils.turnToNormalActivity(mContext, ExchangeCardActivity.class, null);
			break;
		case R.id.sv_my_qr:
			TurnToActivityUtils.turnToNormalActivity(mContext, QrCodeGeneratedActivity.class, null);
			break;
		case R.id.sv_my_collecttion:
			TurnToActivityUtils.turnToNormalActivity(mContext, MyCollectActivity.class, null);
			break;
		case R.id.sv_my_evaluation:
			TurnToActivityUtils.turnToNormalActivity(mContext, MyEvaluateActivity.class, null);
			break;
		case R.id.sv_apply_teacher:
			TurnToActivityUtils.turnToNormalActivity(mContext, ApplyTeacherActivity.class, null);
			break;
		case R.id.sv_set:
			TurnToActivityUtils.turnToNormalActivity(mContext, SetActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the add made in setContentLayout.
		ListenerUtil.getIntence().remove(this);
		super.onDestroy();
	}
}
