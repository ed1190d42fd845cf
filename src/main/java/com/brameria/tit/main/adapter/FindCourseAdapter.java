/*
 * Fills rows of a list view with course search results (GetFindCourses): lesson name, average
 * score, star rating, teacher, actor, comment count and a picture. The list starts empty, setData
 * swaps in the caller's list and addData appends to the current one, each calling
 * notifyDataSetChanged. getView inflates item_findcourse_list only when no recycled view is given
 * and caches its children in a ViewHolder tag. mlist and position are public fields, so other code
 * can read or change them directly.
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

public class FindCourseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	public List<GetFindCourses> mlist;
	public int position;

	public FindCourseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		// Starting empty lets getCount return 0 and addData work before any setData call.
		mlist = new ArrayList<GetFindCourses>();
	}

	public void setData(List<GetFindCourses> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	public void addData(List<GetFindCourses> list) {
		this.mlist.addAll(list);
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
		// Positions serve as ids, so an id names a different course after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findcourse_list, null);
			holder.iv_findcourse_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findcourse_headerpic_item);
			holder.tv_findcourse_course_item = (TextView) convertView.findViewById(R.id.tv_findcourse_course_item);
			holder.tv_findcourse_score_item = (TextView) convertView.findViewById(R.id.tv_findcourse_score_item);
			holder.ratingbar_findcourse_item = (RatingBar) convertView.findViewById(R.id.ratingbar_findcourse_item);
			holder.tv_findcourse_name_item = (TextView) convertView.findViewById(R.id.tv_findcourse_name_item);
			holder.tv_findcourse_actor_item = (TextView) convertView.findViewById(R.id.tv_findcourse_actor_item);
			holder.tv_findcourse_commentcounts_item = (TextView) convertView
					.findViewById(R.id.tv_findcourse_commentcounts_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetFindCourses findCourse = mlist.get(position);
		holder.tv_findcourse_course_item.setText(findCourse.lessonName);
		// avgScore and commentsCount are shown with fixed suffixes appended, for example an
		// avgScore of 4.5 shows as 4.5 followed by 分.
		holder.tv_findcourse_score_item.setText(findCourse.avgScore + "分");
		// starNum must be numeric text, for example "4" for four stars; null or non-numeric text
		// makes parseFloat throw.
		holder.ratingbar_findcourse_item.setRating(Float.parseFloat(findCourse.starNum));
		holder.tv_findcourse_name_item.setText(findCourse.teacherName);
		holder.tv_findcourse_actor_item.setText(findCourse.actor);
		holder.tv_findcourse_commentcounts_item.setText(findCourse.commentsCount + "人评价过");
		String pic = findCourse.pic;
		LogUtil.log("===1111==="+findCourse.pic+"12333");
		LogUtil.log("===2222==="+pic+"12333");
		// pic is joined to the fixed server prefix with no separator added.
		String imageUrl = "http://www.app-server.example/iterbao" + pic;
		PicassoUtils.load(context, imageUrl, holder.iv_findcourse_headerpic_item);
		
		return convertView;
	}

	/**
	 * Stores the value in the public position field and returns nothing.
	 */
	public void getPosition(int position) {
		this.position = position;
	}

	class ViewHolder {
		ImageView iv_findcourse_headerpic_item;
		TextView tv_findcourse_course_item, tv_findcourse_score_item,
				tv_findcourse_name_item, tv_findcourse_actor_item, tv_findcourse_commentcounts_item;
		RatingBar ratingbar_findcourse_item;
	}

}
