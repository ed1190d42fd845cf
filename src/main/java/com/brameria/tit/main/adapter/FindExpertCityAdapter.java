/*
 * List adapter that shows the city name of each GetExpertCitys entry as a single text row. It
 * recycles rows through a ViewHolder kept in each row's tag.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.main.bean.expert.GetExpertCitys;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家筛选里的城市列表。
 */
public class FindExpertCityAdapter extends BaseAdapter {
	/**
	 * Public and starts empty. setDatas stores the caller's list reference instead of copying it,
	 * so later changes to that list appear after the next notifyDataSetChanged.
	 */
	public List<GetExpertCitys> mlist = null;
	private LayoutInflater inflater = null;

	public FindExpertCityAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mlist = new ArrayList<GetExpertCitys>();
	}

	public void setDatas(List<GetExpertCitys> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its TextView looked up only once; recycled rows take the
		// holder back from their tag and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findexpertfilterchild, null);
			holder.textview = (TextView) convertView.findViewById(R.id.tv_findexpertfilterchild_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs for new and recycled rows alike, so a reused row never keeps an old city's
		// text.
		holder.textview.setText(mlist.get(position).city);
		return convertView;
	}

	class ViewHolder {
		TextView textview;
	}
}
