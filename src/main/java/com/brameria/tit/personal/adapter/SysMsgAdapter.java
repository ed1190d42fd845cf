/*
 * Renders SysMsgBean system messages as list rows: a sender photo and name parsed from the
 * jsonBody string, a text chosen by type, an action area chosen by type and ivtOperation, and an
 * unread marker. Rows are recycled through a ViewHolder kept in the view's tag, as in the other
 * adapters. Each branch sets or hides every view it touches, so a reused row does not show the
 * earlier message's state.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.SysMsgBean;
import com.brameria.tit.utils.GsonUtil;
import com.brameria.tit.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 系统消息
 */
public class SysMsgAdapter extends MyBaseAdapter<SysMsgBean> {
	private Context mContext;
	private LayoutInflater mInflater;

	public SysMsgAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_sysmsg, null);
			viewHolder.user_photo = (CircleImageView) convertView.findViewById(R.id.user_photo);
			viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.msg_type = (TextView) convertView.findViewById(R.id.msg_type);
			viewHolder.domsg_type_a = (TextView) convertView.findViewById(R.id.domsg_type_a);
			viewHolder.domsg_type_b = (TextView) convertView.findViewById(R.id.domsg_type_b);
			viewHolder.iv_msg_remind = (ImageView) convertView.findViewById(R.id.iv_msg_remind);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SysMsgBean bean = getItemList().get(position);
		// With an empty jsonBody the row shows the default head image and no name, so a recycled
		// row never keeps the previous message's sender.
		if (!StringUtil.isEmptyOrNull(bean.jsonBody)) {
			// jsonBody is parsed with Gson into a JsonBody again on every bind, including when a
			// row scrolls back into view.
			SysMsgBean.JsonBody body = GsonUtil.getInstance().fromJson(bean.jsonBody, SysMsgBean.JsonBody.class);
			if (!StringUtil.isNullOrEmpty(body.path)) {
				String url = "";
				// A path starting with "http" (which includes https) is used as it is; any other
				// path is prefixed with serverAddress, so "/head/1.png" becomes serverAddress
				// followed by "/head/1.png".
				if (body.path.startsWith("http")) {
					url = body.path;
				} else {
					url = SoftApplication.softApplication.getAppInfo().serverAddress + body.path;
				}
				ImageLoader.getInstance().displayImage(url, viewHolder.user_photo, ImageLoaderOptions.options);
			} else {
				// With no path the local cardhead drawable is set directly, without going through
				// the image loader.
				viewHolder.user_photo.setImageResource(R.drawable.cardhead);
			}
			viewHolder.user_name.setText(body.name);
		} else {
			viewHolder.user_photo.setImageResource(R.drawable.cardhead);
			viewHolder.user_name.setText("");
		}
		// 消息类型
		if (bean.type == 1) {
			viewHolder.msg_type.setText("申请与您交换名片");
		} else if (bean.type == 2) {
			viewHolder.msg_type.setText("已同意您的申请");
		} else {
			viewHolder.msg_type.setText("");
		}
		// 操作内容
		if (bean.type == 1 && bean.ivtOperation == 0) {
			viewHolder.domsg_type_a.setVisibility(View.VISIBLE);
			viewHolder.domsg_type_b.setVisibility(View.GONE);
		} else if (bean.type == 1 && bean.ivtOperation == 1) {
			viewHolder.domsg_type_b.setText("已交换");// 操作内容备注
			viewHolder.domsg_type_b.setVisibility(View.VISIBLE);
			viewHolder.domsg_type_a.setVisibility(View.GONE);
		} else if (bean.type == 1 && bean.ivtOperation == 2) {
			viewHolder.domsg_type_b.setText("已忽略");// 操作内容备注
			viewHolder.domsg_type_b.setVisibility(View.VISIBLE);
			viewHolder.domsg_type_a.setVisibility(View.GONE);
		} else {
			viewHolder.domsg_type_b.setVisibility(View.GONE);// 操作内容备注
			viewHolder.domsg_type_a.setVisibility(View.GONE);
		}
		// 是否已读
		if (bean.read) {
			// INVISIBLE keeps the marker's space, so read and unread rows line up the same way.
			viewHolder.iv_msg_remind.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.iv_msg_remind.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		private CircleImageView user_photo;
		private TextView user_name;
		private ImageView iv_msg_remind;
		private TextView msg_type;
		private TextView domsg_type_a;
		private TextView domsg_type_b;
	}
}
