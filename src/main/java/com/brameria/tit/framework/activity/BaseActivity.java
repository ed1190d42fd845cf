/*
 * Base class for the app's screens. onCreate stores the context and the application, registers the
 * activity with CommonUtils, then calls the subclass hooks; onDestroy closes the loading dialog
 * and removes the registration. Any view that uses the activity as its click listener ends up in
 * onClickEvent. Other helpers fill and wire the shared title bar, show toasts, keep one lazily
 * built loading dialog, and pass network requests to the application only when the device reports
 * a network.
 */
package com.brameria.tit.framework.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.utils.CommonUtils;

/**
 * 所有界面的基类: onCreate依次调用setContentLayout、dealLogicBeforeInitView、initView、dealLogicAfterInitView,
 * 点击交给onClickEvent
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Activity mContext;
	protected SoftApplication softApplication;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any hook runs, so subclasses can already use mContext inside setContentLayout
		// and the later hooks.
		mContext = this;
		// Reads the static instance that SoftApplication.onCreate assigns; Android creates the
		// application before any activity, so it is set by this point.
		softApplication = SoftApplication.softApplication;
		// Paired with removeActivity in onDestroy, so each activity built on this base stays
		// registered from creation until it is destroyed.
		CommonUtils.addActivity(this);
		// The layout must be set before initView, or findViewById calls in initView would find
		// nothing.
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}

	@Override
	protected void onDestroy() {
		// Done before super.onDestroy so a dialog that is still showing is not left on a window
		// that is going away.
		dismissProgressDialog();
		CommonUtils.removeActivity(this);
		super.onDestroy();
	}

	/** 设置布局 */
	public abstract void setContentLayout();

	/** 初始化控件之前的逻辑 */
	public abstract void dealLogicBeforeInitView();

	/** 初始化控件 */
	public abstract void initView();

	/** 初始化控件之后的逻辑 */
	public abstract void dealLogicAfterInitView();

	/** 点击事件 */
	public abstract void onClickEvent(View view);

	@Override
	public void onClick(View v) {
		// Subclasses set this activity as the listener, and every click arrives here and goes to
		// onClickEvent.
		onClickEvent(v);
	}

	/**
	 * 设置标题栏(common_title_bar)
	 */
	public void setMyTitle(Activity activity, String title, boolean showLeft, int leftResId, boolean showRight,
			int rightResId) {
		// Each lookup is null-checked, so a layout without some part of the title bar still works,
		// and a resource id of 0 keeps the icon's current image. Example: showLeft true with
		// leftResId 0 shows the left icon with the drawable from the layout, while showRight false
		// hides the right icon with GONE, which frees its space.
		TextView titleView = (TextView) activity.findViewById(R.id.common_title_bar_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		ImageView left = (ImageView) activity.findViewById(R.id.common_title_bar_left);
		if (left != null) {
			left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
			if (showLeft && leftResId != 0) {
				left.setImageResource(leftResId);
			}
		}
		ImageView right = (ImageView) activity.findViewById(R.id.common_title_bar_right);
		if (right != null) {
			right.setVisibility(showRight ? View.VISIBLE : View.GONE);
			if (showRight && rightResId != 0) {
				right.setImageResource(rightResId);
			}
		}
	}

	/**
	 * 点击标题栏左侧返回
	 */
	public void dealBack(final Activity activity) {
		// The same listener goes on both the left container and its icon, so a tap on either one
		// finishes the given activity.
		View.OnClickListener back = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
		View ll = activity.findViewById(R.id.ll_title_bar_left);
		if (ll != null) {
			ll.setOnClickListener(back);
		}
		View left = activity.findViewById(R.id.common_title_bar_left);
		if (left != null) {
			left.setOnClickListener(back);
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		// Built on first use and reused afterwards, so repeated calls never stack several dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		// Not shown again while already visible, and not opened at all on an activity that is
		// finishing.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 网络请求; 无网络时只提示
	 */
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// With no network only a toast appears and the listener is never called, so a caller that
		// opened the loading dialog has to close it on that path itself.
		if (NetUtil.isNetDeviceAvailable(this)) {
			softApplication.requestNetWork(request, onCompleteListener);
		} else {
			showToast(R.string.network_is_not_available);
		}
	}
}
