/*
 * Bottom popup that offers a phone call to the given service number or an online chat screen
 * carrying serviceId. show builds a new PopupWindow each time. onClick is the shared listener for
 * the popup's three rows and dismisses the popup before acting.
 */
package com.brameria.tit.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 咨询弹窗：电话咨询或在线咨询，专家资料和课程详情底栏的"咨询"打开它。
 */
public class ConsultationPopup implements View.OnClickListener {

	private final Activity activity;
	private final String kefuMobile;
	private final String serviceId;
	private PopupWindow popupWindow;

	public ConsultationPopup(Activity activity, String kefuMobile, String serviceId) {
		this.activity = activity;
		this.kefuMobile = kefuMobile;
		this.serviceId = serviceId;
	}

	public void show(View v) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.item_popwindow_consultion, null);
		// Focusable, so the popup receives key events and the back key closes it.
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable together with setOutsideTouchable lets a touch outside the
		// window dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		TextView tv_popwindow_phone = (TextView) contentView.findViewById(R.id.tv_popwindow_phone);
		tv_popwindow_phone.setText("电话咨询 " + kefuMobile);
		contentView.findViewById(R.id.rl_popwindow_phone).setOnClickListener(this);
		contentView.findViewById(R.id.rl_popwindow_online).setOnClickListener(this);
		contentView.findViewById(R.id.tv_popwindow_quxiao).setOnClickListener(this);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// onClick is only reached from views inside the window built by show, so popupWindow is
		// set by then. Dismissing for every row means the cancel row needs no case of its own.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.rl_popwindow_phone:
			// ACTION_CALL places the call directly instead of only opening the dialer.
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuMobile)));
			break;
		case R.id.rl_popwindow_online:
			Intent online = new Intent(activity, OnlineConsultationActivity.class);
			online.putExtra("serviceId", serviceId);
			activity.startActivity(online);
			break;
		default:
			break;
		}
	}
}
