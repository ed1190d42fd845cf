/*
 * Supplies one row per course result to a list view, inflating item_findcourse_list for each row.
 * The caller fills it with setData, which replaces the list, or addData, which appends a page.
 * Both call notifyDataSetChanged, so the attached view asks again for getCount and getView.
 * getView reuses a row's child views through a ViewHolder kept in the row's tag, fills the texts
 * and rating from the entity, and hands the picture path, joined to a fixed host prefix, to
 * PicassoUtils.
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

public class FindCourseFilterAdapter extends BaseAdapter {
	/**
	 * setData stores the caller's own list object, not a copy, so later addData calls append to
	 * that same list and the caller sees the added items.
	 */
	public List<GetFindCourses> mlist = null;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	private Context context;

	public FindCourseFilterAdapter(Context context) {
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
		// mlist must be mutable here; if setData was given a fixed-size or unmodifiable list,
		// addAll throws UnsupportedOperationException.
		mlist.addAll(list);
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
		// The id is only the position, so the same course gets a different id once the list is
		// replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row pays for inflation and the findViewById lookups; a recycled row gets its
		// holder back from the tag set below.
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

			// The else branch depends on this tag; a recycled row without it would give a null
			// holder, and the field writes below would throw.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetFindCourses entity = mlist.get(position);
		holder.tv_findcourse_course_item.setText(entity.lessonName);
		holder.tv_findcourse_score_item.setText(entity.avgScore + "分");
		// starNum must be float text: "4.5" sets four and a half stars, null throws
		// NullPointerException and any other text throws NumberFormatException.
		holder.ratingbar_findcourse_item.setRating(Float.parseFloat(entity.starNum));
		holder.tv_findcourse_name_item.setText(entity.teacherName);
		holder.tv_findcourse_actor_item.setText(entity.actor);
		holder.tv_findcourse_commentcounts_item.setText(entity.commentsCount + "评价过此课程");

		// 图片加载
		String pic = entity.pic;
		LogUtil.log("===1111===" + entity.pic + "12333");
		// The entity's relative picture path is appended to a fixed host prefix; a null path
		// becomes the text "null" after the prefix.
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
