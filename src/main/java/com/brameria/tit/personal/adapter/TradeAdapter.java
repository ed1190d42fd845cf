/*
 * Lists the child trade types held by MyBaseAdapter. Each row is inflated from lv_item_trade and
 * shows childTypeName, and recycled rows reuse a ViewHolder kept in the view's tag.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.personal.response.TradeResponse.Info.Types.ChildTypes;

/**
 * 行业子分类列表
 */
public class TradeAdapter extends MyBaseAdapter<ChildTypes> {

	private LayoutInflater mInflater;

	public TradeAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private TextView tv_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_trade, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position indexes getItemList directly, so the list must match what getCount reports.
		viewHolder.tv_name.setText(getItemList().get(position).childTypeName);
		return convertView;
	}

}
