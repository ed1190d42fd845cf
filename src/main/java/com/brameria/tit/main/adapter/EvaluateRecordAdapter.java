/*
 * Fills rows of a list view with expert comment records (GetEvaluateRecords), showing commenter
 * name, star rating, text, time, avatar and a link labelled 举报. The list starts empty; setData
 * replaces it with the caller's list and addData appends, each followed by notifyDataSetChanged so
 * the view rebinds. getView inflates item_evaluaterecord only when no recycled view is offered and
 * caches the children in a ViewHolder tag. A tap on the link opens ReportActivity with the comment
 * id under userIdE and type "1", or LoginActivity for a user who is not logged in.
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
import com.brameria.tit.main.bean.expert.GetEvaluateRecords;
import com.brameria.tit.main.home.ReportActivity;
import com.brameria.tit.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvaluateRecordAdapter extends BaseAdapter {
	private Context context;
	private List<GetEvaluateRecords> mlist;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	/**
	 * Sent as the type extra; the course comment adapters send "2" and use the key userIdC instead
	 * of userIdE.
	 */
	private String TypeE = "1";

	public EvaluateRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		// An empty list here lets getCount return 0 and addData work before setData is ever
		// called.
		mlist = new ArrayList<GetEvaluateRecords>();
	}

	public void setData(List<GetEvaluateRecords> list) {
		// After this, addData appends into the caller's own list rather than a private copy.
		this.mlist = list;
		notifyDataSetChanged();
	}

	public void addData(List<GetEvaluateRecords> list) {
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
		// No recycled view: inflate the row without attaching it to parent and look up each child
		// once; recycled views reuse the holder stored in their tag.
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

		GetEvaluateRecords evaluateRecord = mlist.get(position);

		holder.tv_evaluaterecord_name_item
				.setText(evaluateRecord.username);
		// Float.parseFloat throws on a null or non-numeric level, so the server value must be
		// numeric, such as "4" for four stars.
		holder.ratbar_evaluaterecord_item.setRating(Float
				.parseFloat(evaluateRecord.level));
		holder.tv_evaluaterecord_content_item
				.setText(evaluateRecord.content);
		holder.tv_evaluaterecord_time_item.setText(evaluateRecord.commentTime);
		holder.tv_evaluaterecord_jubao_item.setText("举报");
		final String commentId = evaluateRecord.id;
		
		// reporting requires a logged-in user, otherwise go to login
		holder.tv_evaluaterecord_jubao_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Login state is read when the link is tapped, not when the row is bound, so it
				// reflects the user's current session.
				if (SharedPrefHelper.getInstance().getIsLogin()) {
					Intent inte = new Intent(context,ReportActivity.class);
					inte.putExtra("userIdE",commentId);
					inte.putExtra("type",TypeE);
					context.startActivity(inte);
					
				}else {
					Intent inte = new Intent(context, LoginActivity.class);
					context.startActivity(inte);
				}
				
			}
		});

	
		String pic = evaluateRecord.userPhoto;
		String imageUrl = "http://www.app-server.example/iterbao" + pic;
		PicassoUtils.load(context, imageUrl,
				holder.iv_evaluaterecord_pic_item);

		return convertView;
	}

	class ViewHolder {
		ImageView iv_evaluaterecord_pic_item;
		TextView tv_evaluaterecord_name_item, tv_evaluaterecord_score_item, tv_evaluaterecord_content_item,
				tv_evaluaterecord_time_item, tv_evaluaterecord_jubao_item;
		RatingBar ratbar_evaluaterecord_item;
	}

}
