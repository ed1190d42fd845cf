/*
 * Fills rows of a list view with course comment records taken from GetEvaluateRecordCs: commenter
 * name, star rating, text, time, avatar and a link labelled 举报. The constructor receives the list,
 * setData swaps it and addData appends to it. Each of these two calls notifyDataSetChanged, so the
 * view asks getCount and getView again. getView inflates item_evaluaterecord only when no recycled
 * view is passed, caching its children in a ViewHolder kept as the view's tag. Tapping the link
 * starts ReportActivity with the comment id under userIdC and type "2", or LoginActivity when no
 * one is logged in.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.bean.course.GetEvaluateRecordCs;
import com.brameria.tit.main.home.ReportActivity;
import com.brameria.tit.utils.PicassoUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoursedetailScdAdapter extends BaseAdapter {
	private Context context;
	private List<GetEvaluateRecordCs> mlist;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	private String TypeC = "2";

	public CoursedetailScdAdapter(Context context,
			List<GetEvaluateRecordCs> commentsList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		// The caller's list is stored by reference, so addData grows that same list, and a null
		// list makes getCount throw.
		mlist = commentsList;
	}

	public void setData(List<GetEvaluateRecordCs> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list, which must be mutable; an unmodifiable list makes addAll
	 * throw UnsupportedOperationException.
	 */
	public void addData(List<GetEvaluateRecordCs> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_evaluaterecord, null);
			holder.iv_evaluaterecord_pic_item = (ImageView) convertView
					.findViewById(R.id.iv_evaluaterecord_pic_item);
			holder.tv_evaluaterecord_name_item = (TextView) convertView
					.findViewById(R.id.tv_evaluaterecord_name_item);
			holder.ratbar_evaluaterecord_item = (RatingBar) convertView
					.findViewById(R.id.ratbar_evaluaterecord_item);
			holder.tv_evaluaterecord_content_item = (TextView) convertView
					.findViewById(R.id.tv_evaluaterecord_content_item);
			holder.tv_evaluaterecord_time_item = (TextView) convertView
					.findViewById(R.id.tv_evaluaterecord_time_item);
			holder.tv_evaluaterecord_jubao_item = (TextView) convertView
					.findViewById(R.id.tv_evaluaterecord_jubao_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetEvaluateRecordCs evaluateRecordcs = mlist.get(position);

		holder.tv_evaluaterecord_name_item
				.setText(evaluateRecordcs.username);
		// level must parse as a float, for example "3.5" giving three and a half stars; a null or
		// non-numeric value throws and the row is not drawn.
		holder.ratbar_evaluaterecord_item.setRating(Float
				.parseFloat(evaluateRecordcs.level));
		holder.tv_evaluaterecord_content_item
				.setText(evaluateRecordcs.content);
		holder.tv_evaluaterecord_time_item.setText(evaluateRecordcs.commentTime);
		holder.tv_evaluaterecord_jubao_item.setText("举报");
		// Every field and the click listener are set on each bind, since a recycled row still
		// holds the previous record's values; the final local fixes the id this listener will
		// report.
		final String commentId = evaluateRecordcs.id;
		
		// reporting requires a logged-in user, otherwise go to login
		holder.tv_evaluaterecord_jubao_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SharedPrefHelper.getInstance().getIsLogin()) {
					Intent inte2 = new Intent(context,ReportActivity.class);
					inte2.putExtra("userIdC",commentId);
					inte2.putExtra("type",TypeC);
					context.startActivity(inte2);
					
				}else {
					Intent inte = new Intent(context, LoginActivity.class);
					context.startActivity(inte);
				}
				
			}
		});

		
		String pic = evaluateRecordcs.userPhoto;
		// userPhoto is joined to the fixed server prefix with no separator added.
		String imageUrl = "http://www.app-server.example/iterbao" + pic;
		PicassoUtils.load(context, imageUrl,
				holder.iv_evaluaterecord_pic_item);

		return convertView;
	}

	class ViewHolder {
		ImageView iv_evaluaterecord_pic_item;
		TextView tv_evaluaterecord_name_item, tv_evaluaterecord_score_item, tv_evaluaterecord_content_item,
				tv_evaluaterecord_time_item,tv_evaluaterecord_jubao_item;
		RatingBar ratbar_evaluaterecord_item;
	}

}
