/*
 * Binds card entries to rows of lv_item_booklist, showing a name, a round photo and at most one of
 * three exchange-status labels chosen from the entry's type and tempType. Rows are reused through
 * a ViewHolder kept in the view tag, so every bind sets the label visibility and photo again. A
 * photo path beginning with http is loaded as-is, any other path is joined to the app's server
 * address, and an empty path shows the cardhead drawable.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.MyCardBean;
import com.brameria.tit.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyBookListAdapter extends MyBaseAdapter<MyCardBean> {

	private Context mContext;
	private LayoutInflater mInflater;
	

	public MyBookListAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	static class ViewHolder {
		private TextView nameTv;
		private CircleImageView userPhotoView;
		private TextView tv_has_exchange;
		private TextView tv_no_exchange;
		private TextView tv_no_exchange_wait;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_booklist, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.tv_no_exchange = (TextView) convertView.findViewById(R.id.tv_no_exchange);
			viewHolder.tv_has_exchange = (TextView) convertView.findViewById(R.id.tv_has_exchange);
			viewHolder.tv_no_exchange_wait = (TextView) convertView.findViewById(R.id.tv_no_exchange_wait);
			viewHolder.userPhotoView = (CircleImageView) convertView.findViewById(R.id.user_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// type 1 shows only tv_has_exchange. type 2 shows tv_no_exchange, or tv_no_exchange_wait
		// when tempType is true. type 3 hides all three labels. Each of these cases sets all three
		// labels, which matters on recycled rows.
		if(getItemList().get(position).type==1){
			viewHolder.tv_has_exchange.setVisibility(View.VISIBLE);
			viewHolder.tv_no_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange_wait.setVisibility(View.GONE);
		}else if(getItemList().get(position).type==2 && !getItemList().get(position).tempType){
			viewHolder.tv_has_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange.setVisibility(View.VISIBLE);
			viewHolder.tv_no_exchange_wait.setVisibility(View.GONE);
		}else if(getItemList().get(position).type==2 && getItemList().get(position).tempType){
			viewHolder.tv_has_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange_wait.setVisibility(View.VISIBLE);
		}else if(getItemList().get(position).type==3){
			viewHolder.tv_has_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange.setVisibility(View.GONE);
			viewHolder.tv_no_exchange_wait.setVisibility(View.GONE);
		}
		
		
		viewHolder.nameTv.setText(getItemList().get(position).name);

		if (!StringUtil.isNullOrEmpty(getItemList().get(position).path)) {
			String imageUrl = "";
			// A path starting with http is taken as a complete address. Any other path, such as
			// "upload/a.jpg", is appended to serverAddress.
			if(getItemList().get(position).path.startsWith("http")){
				imageUrl = getItemList().get(position).path;
			}else{
				imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+ getItemList().get(position).path;
			}
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.userPhotoView, ImageLoaderOptions.options);
		} else {
			// Setting the drawable directly replaces the photo that a recycled row still shows.
			viewHolder.userPhotoView.setImageResource(R.drawable.cardhead);
		}

		return convertView;
	}
}
