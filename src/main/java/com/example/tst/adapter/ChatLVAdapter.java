/*
 * Adapter over a LinkedList of ChatInfo. Each row inflates chat_lv_item, which holds both a
 * received and a sent bubble; getView shows one, hides the other according to fromOrTo, and
 * recycles rows through a ViewHolder tag.
 */
package com.example.tst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.tit.R;
import com.example.tst.bean.ChatInfo;

import java.util.LinkedList;

/**
 * 聊天列表: a received message (fromOrTo 0) shows on the left, a sent one (1) on the right.
 */
public class ChatLVAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<ChatInfo> list;

	public ChatLVAdapter(Context context, LinkedList<ChatInfo> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(LinkedList<ChatInfo> list) {
		// Only replaces the reference; nothing is redrawn here.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the list, so each lookup costs time in proportion to position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item, null);
			holder = new ViewHolder();
			holder.fromContainer = convertView.findViewById(R.id.chart_from_container);
			holder.toContainer = convertView.findViewById(R.id.chart_to_container);
			holder.fromContent = (TextView) convertView.findViewById(R.id.chatfrom_content);
			holder.toContent = (TextView) convertView.findViewById(R.id.chatto_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatInfo info = list.get(position);
		// Any fromOrTo other than 1 shows as received.
		boolean sent = info.fromOrTo == 1;
		// Both containers are set every time, because a recycled row may carry the other side's
		// visibility. Only the visible bubble's text is then set.
		holder.fromContainer.setVisibility(sent ? View.GONE : View.VISIBLE);
		holder.toContainer.setVisibility(sent ? View.VISIBLE : View.GONE);
		(sent ? holder.toContent : holder.fromContent).setText(info.content);
		return convertView;
	}

	static class ViewHolder {
		View fromContainer, toContainer;
		TextView fromContent, toContent;
	}
}
