/*
 * Fills rows of a list view with expert comment records (GetEvaluateRecords): commenter name, star
 * rating, text, time, avatar and a link labelled 举报. The constructor takes the caller's list,
 * setData swaps in another and addData appends, each followed by notifyDataSetChanged so rows are
 * rebound. getView inflates item_evaluaterecord only when no recycled view is passed and keeps the
 * children in a ViewHolder tag. A tap on the link opens ReportActivity with the comment id under
 * userIdE and type "1" when logged in, otherwise LoginActivity.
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

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpertdataScdAdapter extends BaseAdapter {
	private Context context;
	private List<GetEvaluateRecords> mlist;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	private String TypeE = "1";

	public ExpertdataScdAdapter(Context context, List<GetEvaluateRecords> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		// Kept by reference: the list must not be null, since getCount reads its size, and addData
		// appends into the caller's own list.
		mlist = list;
	}

	public void setData(List<GetEvaluateRecords> list) {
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

	/**
	 * Returns the position, so ids are only as stable as the list order.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating happens only for a missing recycled view; passing null as the root means the
		// row is not attached to parent here.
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

		GetEvaluateRecords getEvaluateRecords = mlist.get(position);

		holder.tv_evaluaterecord_name_item
				.setText(getEvaluateRecords.username);
		// A level such as "5" gives five stars; parseFloat throws on null or non-numeric text,
		// which stops this row from binding.
		holder.ratbar_evaluaterecord_item.setRating(Float
				.parseFloat(getEvaluateRecords.level));
		holder.tv_evaluaterecord_content_item
				.setText(getEvaluateRecords.content);
		holder.tv_evaluaterecord_time_item
				.setText(getEvaluateRecords.commentTime);
		holder.tv_evaluaterecord_jubao_item.setText("举报");
		// Fixed per bind, so the listener set below reports the record now shown in this row even
		// after the view is reused.
		final String commentId = getEvaluateRecords.id;

		// reporting requires a logged-in user, otherwise go to login
		holder.tv_evaluaterecord_jubao_item
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SharedPrefHelper.getInstance().getIsLogin()) {
							Intent inte2 = new Intent(context,
									ReportActivity.class);
							inte2.putExtra("userIdE", commentId);
							inte2.putExtra("type", TypeE);
							context.startActivity(inte2);

						} else {
							Intent intent = new Intent(context,
									LoginActivity.class);
							context.startActivity(intent);
						}

					}
				});

		
		String pic = getEvaluateRecords.userPhoto;
		String imageUrl = "http://www.app-server.example/iterbao" + pic;
		PicassoUtils.load(context, imageUrl,
				holder.iv_evaluaterecord_pic_item);

		return convertView;
	}

	class ViewHolder {
		ImageView iv_evaluaterecord_pic_item;
		TextView tv_evaluaterecord_name_item, tv_evaluaterecord_score_item,
				tv_evaluaterecord_content_item, tv_evaluaterecord_time_item,
				tv_evaluaterecord_jubao_item;
		RatingBar ratbar_evaluaterecord_item;
	}

}
