/*
 * Binds each SpecialManBean in the adapter's item list to one list row showing name, actor text,
 * comment count, photo, score, star rating and a strip of tags. getView inflates lv_item_spe_man
 * only when no row is passed in, and keeps that row's child views in a ViewHolder stored as the
 * view's tag. Recycled rows reuse those cached views. On every call each field is set again, or
 * the tag strip is hidden, so a reused row keeps nothing from its earlier item.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.SpecialManBean;
import com.brameria.tit.widget.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 特邀名师
 */
public class SpecialManAdapter extends MyBaseAdapter<SpecialManBean> {
	private Context mContext;
	private LayoutInflater mInflater;

	public SpecialManAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse; the holder filled here is attached
		// with setTag so that the else branch can read it back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_spe_man, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_actor = (TextView) convertView.findViewById(R.id.tv_actor);
			viewHolder.tagView = (FlowLayout) convertView.findViewById(R.id.tagView);
			viewHolder.tv_commentsCount = (TextView) convertView.findViewById(R.id.tv_commentsCount);
			viewHolder.iv_man_photo = (ImageView) convertView.findViewById(R.id.iv_man_photo);
			viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_name.setText(getItemList().get(position).teacherName);
		viewHolder.tv_actor.setText(getItemList().get(position).actor);
		// The count is followed by fixed text, so 12 shows as "12人评价过 ".
		viewHolder.tv_commentsCount.setText(getItemList().get(position).commentsCount + "人评价过 ");
		// With no pic, the loader is given no address, so a recycled row shows the default image.
		if (!StringUtil.isNullOrEmpty(getItemList().get(position).pic)) {
			// pic is relative and is appended to serverAddress; for example "/img/a.jpg" becomes
			// serverAddress followed by "/img/a.jpg".
			String url = SoftApplication.softApplication.getAppInfo().serverAddress + getItemList().get(position).pic;
			ImageLoader.getInstance().displayImage(url, viewHolder.iv_man_photo, ImageLoaderOptions.options_big);
		} else {
			ImageLoader.getInstance().displayImage(null, viewHolder.iv_man_photo, ImageLoaderOptions.options_big);
		}
		// avgScore is a double, so a score of 4 is shown as "4.0分".
		viewHolder.tv_score.setText(getItemList().get(position).avgScore + "分");
		// level is turned into a string and parsed back as a float for the RatingBar; for example
		// 3.5 becomes "3.5" and then 3.5f.
		viewHolder.ratingbar.setRating(Float.parseFloat(getItemList().get(position).level + ""));
		if (!StringUtil.isNullOrEmpty(getItemList().get(position).teacherTag)) {
			// Tags are comma separated, and String.split drops trailing empty parts, so "a,b,"
			// gives the two tags a and b.
			String[] mStringTags = getItemList().get(position).teacherTag.split(",");
			List<String> mTagList = Arrays.asList(mStringTags);
			viewHolder.tagView.setStringTags(mTagList, R.layout.tag_special_man);
			viewHolder.tagView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the tag area's space, and the old tags stay hidden
			// in it.
			viewHolder.tagView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so that getView looks each one up only when the row is first
	 * inflated.
	 */
	static class ViewHolder {
		private TextView tv_name;
		private TextView tv_teacherTag;
		private TextView tv_actor;
		private TextView tv_commentsCount;
		private ImageView iv_man_photo;
		private FlowLayout tagView;
		private RatingBar ratingbar;
		private TextView tv_score;
	}
}
