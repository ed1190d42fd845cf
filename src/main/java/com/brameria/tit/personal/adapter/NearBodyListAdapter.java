/*
 * Binds nearby users to rows of lv_item_nearbody showing a name and a round photo, reusing rows
 * through a ViewHolder kept in the view tag. A photo path starting with http is loaded as-is
 * through ImageLoader, and any other path is joined to the app's server address. An empty or null
 * path shows the cardhead drawable.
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
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NearBodyListAdapter extends MyBaseAdapter<NearbyBodyBean> {

	private Context mContext;
	private LayoutInflater mInflater;
	

	public NearBodyListAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	static class ViewHolder {
		private TextView nameTv;
		private CircleImageView userPhoto;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_nearbody, null);
			viewHolder.userPhoto = (CircleImageView) convertView.findViewById(R.id.user_photo);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NearbyBodyBean bean =getItemList().get(position);
		viewHolder.nameTv.setText(bean.name);
		if (!StringUtil.isNullOrEmpty(getItemList().get(position).path)) {
			String imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+ getItemList().get(position).path;
			// Paths starting with http are full addresses. Others are relative, so "avatar/1.png"
			// becomes serverAddress followed by "avatar/1.png".
			if(getItemList().get(position).path.startsWith("http")){
				imageUrl = getItemList().get(position).path;
			}else{
				imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+ getItemList().get(position).path;
			}
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.userPhoto, ImageLoaderOptions.options);
		} else {
			// Setting the default directly clears the photo left by a recycled row.
			viewHolder.userPhoto.setImageResource(R.drawable.cardhead);
		}
		return convertView;
	}
}
