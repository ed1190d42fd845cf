/*
 * Edits the user's profile card. initView copies the cached card from the application into the
 * text views, writing the placeholder "未填写" for any empty optional field. Name, address, company,
 * job, mobile and email are edited in a dialog that writes straight into the matching TextView,
 * while the trade and the head image come back through onActivityResult from other activities.
 * Saving reads the values back from the TextViews, so the views are the only working copy, and
 * placeholders become empty strings before the update request. A new head image is uploaded at
 * once; on success its URL is stored and passed to the registered listeners.
 */
package com.brameria.tit.personal.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.uploadimage.UpLoadImageHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.framework.util.VerifyCheck;
import com.brameria.tit.personal.bean.AvaterBean;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.utils.DialogUtils;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.utils.listener.ListenerUtil;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class PerDetailAct extends BaseActivity {
	@ViewInject(R.id.headImg_civ)
	private CircleImageView headImg_civ;
	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout common_title_bar_right_rl;
	@ViewInject(R.id.common_title_bar_right_tv)
	private TextView common_title_bar_right_tv;
	@ViewInject(R.id.rl_takephoto)
	private RelativeLayout rl_takephoto;
	@ViewInject(R.id.sv_name)
	private RelativeLayout sv_name;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.sv_trade)
	private RelativeLayout sv_trade;
	@ViewInject(R.id.tv_trade)
	private TextView tv_trade;
	@ViewInject(R.id.sv_address)
	private RelativeLayout sv_address;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.sv_company)
	private RelativeLayout sv_company;
	@ViewInject(R.id.tv_company)
	private TextView tv_company;
	@ViewInject(R.id.sv_job)
	private RelativeLayout sv_job;
	@ViewInject(R.id.tv_job)
	private TextView tv_job;
	@ViewInject(R.id.sv_mobile)
	private RelativeLayout sv_mobile;
	@ViewInject(R.id.tv_mobile)
	private TextView tv_mobile;
	@ViewInject(R.id.sv_email)
	private RelativeLayout sv_email;
	@ViewInject(R.id.tv_email)
	private TextView tv_email;

	private File avaterFile;
	/**
	 * Decoded picked image, kept so that it is shown only after the upload succeeds.
	 */
	private Bitmap bitmap;
	/**
	 * Request codes that tell onActivityResult which picker answered, so the two must stay
	 * distinct.
	 */
	private int REQUEST_HEADIMG = 0;
	private int REQUEST_TRADE = 1;
	/**
	 * Current edit dialog; it is set to null after dismissal.
	 */
	private Dialog editDialog;

	@Override
	public void setContentLayout() {
		// Must run before setContentView, because Android requires window features to be requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_per_info);
		ViewUtils.inject(this);
		setMyTitle(this, "个人信息", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		initTitle();
	}

	private void initTitle() {
		common_title_bar_right_tv.setText("保存");
		common_title_bar_right_tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void dealLogicBeforeInitView() {
		common_title_bar_right_rl.setOnClickListener(this);
		rl_takephoto.setOnClickListener(this);
		sv_name.setOnClickListener(this);
		sv_trade.setOnClickListener(this);
		sv_address.setOnClickListener(this);
		sv_company.setOnClickListener(this);
		sv_job.setOnClickListener(this);
		sv_mobile.setOnClickListener(this);
		sv_email.setOnClickListener(this);
		// Both the title-bar container and its text get listeners, but onClickEvent saves only for
		// the text; the container only shows a toast.
		common_title_bar_right_tv.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Assumes the application already holds a card; the name is shown as is, even when empty.
		PersonInfoResponse.Info.CardInfo cardInfo = softApplication.getCardInfo();
		tv_name.setText(cardInfo.name);
		if (!StringUtil.isNullOrEmpty(cardInfo.title)) {
			tv_job.setText(cardInfo.title);
		} else {
			tv_job.setText("未填写");
		}
		// The stored head-image path is loaded only when non-empty; otherwise the layout's default
		// image stays.
		if(!StringUtil.isNullOrEmpty(SharedPrefHelper.getInstance().getHeadImgPath())){
			String imageUrl = SharedPrefHelper.getInstance().getHeadImgPath();
			ImageLoader.getInstance().displayImage(imageUrl, headImg_civ, ImageLoaderOptions.options);
		}
		if (!StringUtil.isNullOrEmpty(cardInfo.company)) {
			tv_company.setText(cardInfo.company);
		} else {
			tv_company.setText("未填写");
		}
		if (!StringUtil.isNullOrEmpty(cardInfo.trade)) {
			tv_trade.setText(cardInfo.trade);
		} else {
			tv_trade.setText("未填写");
		}
		if (!StringUtil.isNullOrEmpty(cardInfo.address)) {
			tv_address.setText(cardInfo.address);
		} else {
			tv_address.setText("未填写");
		}
		if (!StringUtil.isNullOrEmpty(cardInfo.mobile)) {
			// The mobile number is shown through StringUtil.castMobile rather than as stored.
			tv_mobile.setText(StringUtil.castMobile(cardInfo.mobile));
		} else {
			tv_mobile.setText("未填写");
		}
		if (!StringUtil.isNullOrEmpty(cardInfo.email)) {
			tv_email.setText(cardInfo.email);
		} else {
			tv_email.setText("未填写");
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.rl_takephoto:
			// The picked image returns to onActivityResult under REQUEST_HEADIMG.
			TurnToActivityUtils.turnToNormalActivityForResult(mContext, SelectPicActivity.class, REQUEST_HEADIMG,
					null);
			break;
		case R.id.sv_name:// 姓名
			showEditDialog("姓名", tv_name);
			break;
		case R.id.sv_trade:
			// The chosen trade returns to onActivityResult under REQUEST_TRADE.
			TurnToActivityUtils.turnToNormalActivityForResult(mContext, SelectTradeActivity.class, REQUEST_TRADE,
					null);
			break;
		case R.id.sv_address:// 地区
			showEditDialog("地区", tv_address);
			break;
		case R.id.sv_company:// 公司
			showEditDialog("公司", tv_company);
			break;
		case R.id.sv_job:// 职位
			showEditDialog("职位", tv_job);
			break;
		case R.id.sv_mobile:// 手机
			showEditDialog("手机", tv_mobile);
			break;
		case R.id.sv_email:// 邮箱
			showEditDialog("邮箱", tv_email);
			break;
		case R.id.common_title_bar_right_rl:
			showToast("保存用户信息");
			break;
			// Saving goes through the title text, and all validation happens inside updatePerInfo.
			case R.id.common_title_bar_right_tv:
				updatePerInfo();
				
				break;
		default:
			break;
		}
	}

	private void updatePerInfo() {
		// The id comes from the cached card, not from any view.
		String id = String.valueOf(SoftApplication.softApplication.getCardInfo().id);
		String name = tv_name.getText().toString().trim();
		String trade = tv_trade.getText().toString().trim();
		String address = tv_address.getText().toString().trim();
		String company = tv_company.getText().toString().trim();
		String job = tv_job.getText().toString().trim();
		String mobile = tv_mobile.getText().toString().trim();
		String email = tv_email.getText().toString().trim();
		// The placeholder "未填写" counts as empty: name, mobile and email must be filled, the other
		// fields are sent empty.
		if(StringUtil.isNullOrEmpty(name) || "未填写".equals(name)){
			showToast("姓名不能为空");
		}else if(StringUtil.isNullOrEmpty(mobile) || "未填写".equals(mobile)){
			showToast("手机不能为空");
		}else if(!VerifyCheck.isMobilePhoneVerify(mobile)){
			showToast("手机号码格式不正确");
		}else if(StringUtil.isNullOrEmpty(email) || "未填写".equals(email)){
			showToast("邮箱不能为空");
		}else if(!VerifyCheck.isEmailVerify(email)){
			showToast("邮箱格式不正确");
		}else{
			showProgressDialog();
			// Optional fields pass through filled, so the placeholder becomes "" while real text
			// is sent unchanged.
			Request request = RequestMaker.getInstance().getUpdatePerInfoRequest(id,name,filled(trade),filled(address),filled(company),filled(job),mobile,email);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					// Dismissed before any branch, so the progress dialog closes whatever the
					// outcome.
					dismissProgressDialog();
					if (result != null) {
						// A non-200 response shows the server's text; a null result is reported
						// as a network error.
						if (200 == result.code) {
							showToast("个人信息保存成功");
							// On success, activities under the tag "actTag" are cleared through
							// CommonUtils, PersonalActivity is opened anew and this screen
							// finishes.
							CommonUtils.clearActivity("actTag");
							TurnToActivityUtils.turnToNormalActivity(mContext, PersonalActivity.class, null);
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
	}
	
	

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_HEADIMG) {
				// The picker must return both "imgBytes" and "imgpath". The bytes are decoded now
				// but shown only after the upload succeeds.
				byte[] byteArrayExtra = data.getByteArrayExtra("imgBytes");
				bitmap = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
				String path = data.getStringExtra("imgpath");
				if (!TextUtils.isEmpty(path)) {
					avaterFile = new File(path);
				}
				// The upload uses path directly; avaterFile is set only when path is non-empty.
				uploadImg(path);
			} else if (requestCode == REQUEST_TRADE) {
				String trade = data.getStringExtra("trade");
				tv_trade.setText(trade);
			}
		}
	}

	/**
	 * Maps the placeholder to an empty string: "未填写" becomes "", "Sales" stays "Sales", and null
	 * passes through as null.
	 */
	private String filled(String value) {
		return "未填写".equals(value) ? "" : value;
	}

	private void uploadImg(String path) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getUploadImgRequest(path);
		UpLoadImageHelper.getInstance(this).upLoadingImage(request,
				new UpLoadImageHelper.OnUploadImageCompleteListener<AvaterBean>() {
					@Override
					public void onUploadImageSuccess(AvaterBean response) {
						dismissProgressDialog();
						showToast("上传成功");
						headImg_civ.setImageBitmap(bitmap);
						// The full URL is the server address from app info followed by the
						// relative filepath returned by the upload.
						String path = SoftApplication.softApplication.getAppInfo().serverAddress
								+ response.info.filepath;
						SharedPrefHelper.getInstance().setHeadImgPath(path);
						// Every registered head-image listener receives the new URL, so other
						// screens can refresh.
						if (!CommonUtils.isListNull(ListenerUtil.getIntence())) {
							List<ListenerUtil.OnHeadImageChangeListener> list = ListenerUtil.getIntence();
							for (ListenerUtil.OnHeadImageChangeListener onHeadImageChangeListener : list) {
								onHeadImageChangeListener.callBackPath(path);
							}
						}
					}

					@Override
					public void onUploadImageFailed(BaseResponse response) {
						dismissProgressDialog();
						showToast("上传失败");
					}
				});
	}

	/**
	 * The dialog title is the field name plus a colon, and on confirm the entered text replaces
	 * tv's text.
	 */
	private void showEditDialog(final String title, final TextView tv) {
		editDialog = DialogUtils.createEditDialog(mContext, title + ":", "确定", "取消", new View.OnClickListener() {
			private EditText et_content;
			@Override
			public void onClick(View v) {
				// The input field is looked up only while the dialog is showing, at the moment a
				// button is clicked.
				if (editDialog != null && editDialog.isShowing()) {
					et_content = (EditText) editDialog.findViewById(R.id.et_content);
				}
				switch (v.getId()) {
				case R.id.tv_left:// 确定操作
					String content = et_content.getText().toString();
					// Empty input shows "<field>不能为空" and returns before the dismiss, so the
					// dialog stays open for another try.
					if (StringUtil.isEmptyOrNull(content)) {
						showToast(title + "不能为空");
						return;
					}else{
						tv.setText(content);
					    if(tv.getLineCount() > 1){// 多行左对齐，单行右对齐
					    	tv.setGravity(Gravity.LEFT);
						}else{
							tv.setGravity(Gravity.RIGHT);
						}
					}
					break;

				// Any other button, such as cancel, falls through to dismissal without touching
				// tv.
				default:
					break;
				}
				editDialog.dismiss();
				editDialog = null;
			}
		});
	}
}
