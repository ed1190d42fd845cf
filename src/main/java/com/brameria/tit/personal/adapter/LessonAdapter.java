/*
 * Binds lesson entries from the base adapter's item list to rows of lv_item_lesson: lesson name,
 * teacher name, teacherActor, score, comment count, a star rating and a photo. Rows are inflated
 * once and their child views are cached in a ViewHolder stored as the row's tag, so recycled rows
 * skip the view lookups. Photos are fetched through the shared ImageLoader from the app's server
 * address joined to the lesson's pic path.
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
import com.brameria.tit.personal.bean.LessonBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LessonAdapter extends MyBaseAdapter<LessonBean> {

	private Context mContext;
	private LayoutInflater mInflater;
	

	public LessonAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		private TextView tv_lessonName;
		private TextView tv_teacherName;
		private TextView tv_actor;
		private TextView tv_score;
		private TextView tv_commentsCount;
		private RatingBar ratingbar;
		private ImageView iv_man_photo;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views looked up once. Otherwise the holder saved in the tag is reused and only the data
		// below is rebound.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_lesson, null);
			viewHolder.tv_lessonName = (TextView) convertView.findViewById(R.id.tv_lessonName);
			viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
			viewHolder.tv_actor = (TextView) convertView.findViewById(R.id.tv_actor);
			viewHolder.tv_commentsCount = (TextView) convertView.findViewById(R.id.tv_commentsCount);
			viewHolder.iv_man_photo = (ImageView) convertView.findViewById(R.id.iv_man_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_lessonName.setText(getItemList().get(position).lessonName);
		viewHolder.tv_teacherName.setText(getItemList().get(position).teacherName);
		viewHolder.tv_actor.setText(getItemList().get(position).teacherActor);
		// Score and comment count are shown as their raw values with a fixed text suffix appended.
		viewHolder.tv_score.setText(getItemList().get(position).avgScore+"分");
		viewHolder.tv_commentsCount.setText(getItemList().get(position).commentsCount+"人评价过");
		// level is turned into text and parsed back as a float, so any value whose text is a
		// number works, for example 4 gives 4.0 stars.
		viewHolder.ratingbar.setRating(Float.parseFloat(getItemList().get(position).level+""));
		// With no picture the loader is given no address, so a recycled row shows the default image.
		if (!StringUtil.isNullOrEmpty(getItemList().get(position).pic)) {
			// pic is always treated as relative here, and the server address is prepended with no
			// check for a full http address.
			String imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress + getItemList().get(position).pic;
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.iv_man_photo, ImageLoaderOptions.options_big);
		} else {
			ImageLoader.getInstance().displayImage(null, viewHolder.iv_man_photo, ImageLoaderOptions.options_big);
		}

		return convertView;
	}
}
