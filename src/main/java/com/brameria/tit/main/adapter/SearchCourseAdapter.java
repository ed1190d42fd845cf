/*
 * Shows course search results of type GetSearchs as rows built from item_findcourse_list. The
 * constructor keeps the caller's list by reference; setData replaces it and addData appends into
 * it, and each then calls notifyDataSetChanged. getView reuses each recycled row's ViewHolder and
 * fills in the course name, score, stars, teacher name, actor and comment count. It then loads the
 * course picture through PicassoUtils.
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
import com.brameria.tit.main.bean.expert.GetSearchs;
import com.brameria.tit.utils.PicassoUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**搜索页面的课程列表的适配器*/
public class SearchCourseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	/**
	 * getCount calls size() on this list, so the list passed to the constructor or to setData must
	 * not be null.
	 */
	public List<GetSearchs> mlist;
	
	public SearchCourseAdapter(Context context,List<GetSearchs> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = list;
		
	}
	
	public void setData(List<GetSearchs> list){
		mlist = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Adds into the very list the caller supplied, so that list grows as well: 20 results plus 20
	 * more gives a getCount of 40.
	 */
	public void addData(List<GetSearchs> list){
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
		// The id equals the position, so it identifies a slot and not a course.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a missing convertView costs an inflate and child lookups. A recycled row gets its
		// cached holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findcourse_list, null);
			
			holder.iv_findcourse_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findcourse_headerpic_item);
			holder.tv_findcourse_course_item = (TextView) convertView.findViewById(R.id.tv_findcourse_course_item);
			holder.tv_findcourse_score_item = (TextView) convertView.findViewById(R.id.tv_findcourse_score_item);
			holder.ratingbar_findcourse_item= (RatingBar) convertView.findViewById(R.id.ratingbar_findcourse_item);
			holder.tv_findcourse_name_item = (TextView) convertView.findViewById(R.id.tv_findcourse_name_item);
			holder.tv_findcourse_actor_item = (TextView) convertView.findViewById(R.id.tv_findcourse_actor_item);
			holder.tv_findcourse_commentcounts_item = (TextView) convertView.findViewById(R.id.tv_findcourse_commentcounts_item);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GetSearchs getSearchs = mlist.get(position);
		holder.tv_findcourse_course_item.setText(getSearchs.lessonName);
		// Unit text is appended to the raw values: avgScore "4.5" shows as "4.5分", and a
		// commentsCount of 12 shows as "12评价过此课程".
		holder.tv_findcourse_score_item.setText(getSearchs.avgScore + "分");
		// The starNum text is parsed into the float the RatingBar displays, so "3.5" sets a rating
		// of 3.5.
		holder.ratingbar_findcourse_item.setRating(Float.parseFloat(getSearchs.starNum));
		holder.tv_findcourse_name_item.setText(getSearchs.teacherName);
		holder.tv_findcourse_actor_item.setText(getSearchs.actor);
		holder.tv_findcourse_commentcounts_item.setText(getSearchs.commentsCount + "评价过此课程");
		
		String pic = getSearchs.pic;
		LogUtil.log("===1111===" + getSearchs.pic + "12333");
		// The picture path is joined to a fixed server prefix as stored, and PicassoUtils loads
		// the result into the row's image view.
		String imageUrl = "http://www.app-host.example/app" + pic;
		PicassoUtils.load(context, imageUrl, holder.iv_findcourse_headerpic_item);
		return convertView;
	}
	
	/**内部类*/
	class ViewHolder {
		ImageView iv_findcourse_headerpic_item;//头像
		TextView tv_findcourse_course_item;//课程名
		TextView tv_findcourse_score_item;//课程分数
		RatingBar ratingbar_findcourse_item;//多少星
		TextView tv_findcourse_name_item;//老师姓名
		/**
		 * Shows the record's actor text, the same field the expert rows put in their title view.
		 */
		TextView tv_findcourse_actor_item;
		TextView tv_findcourse_commentcounts_item;//多少评论
	}

}
