/*
 * Builds no-title dialogs with a title, two text buttons and either a message or an input box,
 * then shows them. Both buttons get the same caller-supplied listener, which can tell them apart
 * by view id (tv_left or tv_right). Nothing here dismisses the dialog on a click, so the caller
 * does that through the returned Dialog.
 */
package com.brameria.tit.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brameria.tit.R;

/**
 * 对话框: 标题、内容(或输入框)与左右两个按钮, 按钮点击交给调用者
 */
public class DialogUtils {

	/** 提示对话框(dialog_normal), 创建后即显示 */
	public static Dialog createAlertDialog(Context context, String title, String message, String left, String right,
			View.OnClickListener listener) {
		Dialog dialog = create(context, R.layout.dialog_normal, title, left, right, listener);
		((TextView) dialog.findViewById(R.id.tv_content)).setText(message);
		dialog.show();
		return dialog;
	}

	/** 输入对话框(dialog_edit, 输入框et_content), 创建后即显示 */
	public static Dialog createEditDialog(Context context, String title, String left, String right,
			View.OnClickListener listener) {
		// The caller reads the typed text through the returned dialog's et_content.
		Dialog dialog = create(context, R.layout.dialog_edit, title, left, right, listener);
		dialog.show();
		return dialog;
	}

	private static Dialog create(Context context, int layoutId, String title, String left, String right,
			View.OnClickListener listener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		// A null or empty title hides the title row entirely.
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_left);
		tvLeft.setText(left);
		// The left and right buttons share one listener.
		tvLeft.setOnClickListener(listener);
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right);
		tvRight.setText(right);
		tvRight.setOnClickListener(listener);
		return dialog;
	}
}
