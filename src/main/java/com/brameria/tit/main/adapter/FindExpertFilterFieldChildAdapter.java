/*
 * Shows the child field types of the expert filter as a single-choice list of names. The selection
 * lives on the items themselves: getPosition clears every item's tag, marks the chosen one with
 * "p", and calls notifyDataSetChanged. getView then draws the marked row in blue and all others in
 * gray. setDatas swaps in a new list, and getFilterCallback stores a listener that takes one
 * String.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.main.bean.expert.GetExpertFieldTypeChlid;

import java.util.ArrayList;
import java.util.List;

public class FindExpertFilterFieldChildAdapter extends BaseAdapter {
	public List<GetExpertFieldTypeChlid> mlist = null;
	private LayoutInflater inflater = null;
	/**
	 * Set through getFilterCallback.
	 */
	public FilterCallback callback = null;
	public int prePosition;
	private Context context;

	public interface FilterCallback {
		void infoCallback(String info);
	}

	public FindExpertFilterFieldChildAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		mlist = new ArrayList<GetExpertFieldTypeChlid>();
	}

	/**
	 * The new items keep whatever tags they already carry, so an item tagged "p" shows as selected
	 * without a call to getPosition.
	 */
	public void setDatas(List<GetExpertFieldTypeChlid> list) {
		mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated; a recycled row gets its holder from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findexpertfilterchild, null);
			holder.textview = (TextView) convertView.findViewById(R.id.tv_findexpertfilterchild_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 选中项以 "p" 标记，显示为蓝色
		String tag = mlist.get(position).getTag();
		// The null check covers items that were never selected; the else branch must reset the
		// color because a recycled row may still be blue from an earlier selected item.
		if (tag != null && tag.equals("p")) {
			holder.textview.setTextColor(context.getResources().getColor(R.color.tit_lc_word_fontblue));
		} else {
			holder.textview.setTextColor(context.getResources().getColor(R.color.tit_lc_wrold_gray));
		}

		holder.textview.setText(mlist.get(position).childTypeName);
		return convertView;
	}

	class ViewHolder {
		TextView textview;
	}

	public void getFilterCallback(FilterCallback callback) {
		this.callback = callback;
	}

	/**
	 * Gives single selection: after it runs exactly one item holds "p". An out-of-range position
	 * throws IndexOutOfBoundsException after every tag has already been cleared, leaving nothing
	 * selected.
	 */
	public void getPosition(int position) {
		for (int i = 0; i < mlist.size(); i++) {
			mlist.get(i).setTag(null);
		}
		mlist.get(position).setTag("p");
		this.notifyDataSetChanged();
	}

}
