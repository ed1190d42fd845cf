/*
 * Supplies one row per course result to a list view, using the same item_findcourse_list layout
 * and binding as the course filter list. setData replaces the list and addData appends to it, and
 * both redraw through notifyDataSetChanged. getView caches child views in a ViewHolder kept in the
 * row's tag, binds the text and rating fields, and loads the picture through PicassoUtils. Unlike
 * the filter list, getItem and getItemId carry no row data.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.main.bean.course.GetFindCourses;
import com.brameria.tit.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FindCourseOrderAdapter extends BaseAdapter {
	/**
	 * setData keeps the caller's list object itself, so addData appends into that same list and
	 * the caller sees the change.
	 */
	public List<GetFindCourses> mlist = null;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	private Context context;

	public FindCourseOrderAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = new ArrayList<GetFindCourses>();
	}

	public void setData(List<GetFindCourses> list) {
		mlist = list;
		notifyDataSetChanged();
	}

	public void addData(List<GetFindCourses> list) {
		// Throws UnsupportedOperationException if setData was given a fixed-size or unmodifiable
		// list.
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives null for every position, so anything that reads rows through getItem or
		// getItemAtPosition gets no course; the row data is reachable only through mlist.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell two rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookups happen only for a new row; a recycled row gets its holder
		// from the tag stored below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findcourse_list, null);

			holder.iv_findcourse_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findcourse_headerpic_item);
			holder.tv_findcourse_course_item = (TextView) convertView.findViewById(R.id.tv_findcourse_course_item);
			holder.tv_findcourse_score_item = (TextView) convertView.findViewById(R.id.tv_findcourse_score_item);
			holder.ratingbar_findcourse_item = (RatingBar) convertView.findViewById(R.id.ratingbar_findcourse_item);
			holder.tv_findcourse_name_item = (TextView) convertView.findViewById(R.id.tv_findcourse_name_item);
			holder.tv_findcourse_actor_item = (TextView) convertView.findViewById(R.id.tv_findcourse_actor_item);
			holder.tv_findcourse_commentcounts_item = (TextView) convertView.findViewById(R.id.tv_findcourse_commentcounts_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetFindCourses entity = mlist.get(position);
		holder.tv_findcourse_course_item.setText(entity.lessonName);
		holder.tv_findcourse_score_item.setText(entity.avgScore + "分");
		// starNum must be float text, so "3" gives three stars; null throws NullPointerException
		// and other text throws NumberFormatException.
		holder.ratingbar_findcourse_item.setRating(Float.parseFloat(entity.starNum));
		holder.tv_findcourse_name_item.setText(entity.teacherName);
		holder.tv_findcourse_actor_item.setText(entity.actor);
		holder.tv_findcourse_commentcounts_item.setText(entity.commentsCount + "评价过此课程");

		// 图片加载
		String pic = entity.pic;
		LogUtil.log("===1111===" + entity.pic + "12333");
		// The relative path is joined to a fixed host prefix; a null pic turns into the text
		// "null" at the end of the URL.
		String imageUrl = "http://www.course-host.example/app" + pic;
		PicassoUtils.load(context, imageUrl, holder.iv_findcourse_headerpic_item);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_findcourse_headerpic_item;
		TextView tv_findcourse_course_item;
		TextView tv_findcourse_score_item;
		RatingBar ratingbar_findcourse_item;
		TextView tv_findcourse_name_item;
		TextView tv_findcourse_actor_item;
		TextView tv_findcourse_commentcounts_item;

	}
}
