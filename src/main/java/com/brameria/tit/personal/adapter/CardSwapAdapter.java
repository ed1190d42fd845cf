/*
 * Abstract list adapter that shows a fixed set of picture-and-text resource pairs three times
 * over, so the list holds three copies of the same cards. Each row's height is one fifth of the
 * height given to the constructor. Each bind of a row calls the subclass's refreshView with an
 * index two positions ahead of the bound row, wrapped into the text array. The image array is
 * indexed with the same wrapped value as the text array, so it must hold at least as many entries
 * as text.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;

public abstract class CardSwapAdapter extends BaseAdapter {

	private Context context;
	private Integer[] image;
	private Integer[] text;

	private int listHeight;

	public CardSwapAdapter(Context context, int height, Integer[] image, Integer[] text) {
		this.context = context;
		this.listHeight = height;
		this.image = image;
		this.text = text;
	}

	@Override
	public int getCount() {
		// Three copies of the text array: with 4 texts the list has 12 rows, and positions 0, 4
		// and 8 all show entry 0.
		return text.length * 3;
	}

	@Override
	public Object getItem(int position) {
		return text[position % text.length];
	}

	@Override
	public long getItemId(int position) {
		return position % text.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_swap, null);
			viewHolder.all_layout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iamge);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.all_layout.getLayoutParams();
		// Integer division: a height of 1000 gives rows of 200, so about five rows fill that
		// height. The cast requires all_layout's parent in listitem_swap to be a LinearLayout.
		linearParams.height = listHeight / 5;
		viewHolder.all_layout.setLayoutParams(linearParams);
		viewHolder.textView.setText(text[position % text.length]);
		viewHolder.imageView.setImageResource(image[position % text.length]);

		// Wrapped index two rows ahead: with 4 texts, binding position 7 gives (7 + 2) % 4 = 1. It
		// runs on every bind, recycled rows included, so refreshView fires each time a row is
		// shown.
		int viewAutoIndex = (position + 2) % text.length;
		refreshView(viewAutoIndex);

		return convertView;
	}

	public abstract void refreshView(int viewAutoIndex);

	private class ViewHolder {
		private RelativeLayout all_layout;
		private ImageView imageView;
		private TextView textView;
	}
}
