/*
 * Fills rows of a list view with course comment records (GetEvaluateRecordCs), each showing
 * commenter name, star rating, text, time, avatar and a link labelled 举报. It begins with its own
 * empty list, which setData replaces with the caller's list and addData extends; both call
 * notifyDataSetChanged so the list view rebinds its rows. getView inflates item_evaluaterecord
 * only when no recycled view is passed and keeps the child views in a ViewHolder set as the tag.
 * Tapping the link starts ReportActivity with the comment id under userIdC and type "2" for a
 * logged-in user, and LoginActivity otherwise.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvaluateRecordCAdapter extends BaseAdapter {
	private Context context;
	private List<GetEvaluateRecordCs> mlist;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	/**
	 * Value of the type extra on every report started here; it matches CoursedetailScdAdapter,
	 * which also shows GetEvaluateRecordCs.
	 */
	private String TypeC = "2";

	public EvaluateRecordCAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = new ArrayList<GetEvaluateRecordCs>();
	}

	public void setData(List<GetEvaluateRecordCs> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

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
		// Positions double as ids, so an id refers to a different record once setData swaps the
		// list.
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
			// Reusing the tag skips the child lookups; the holder was stored when this view was
			// first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		GetEvaluateRecordCs evaluateRecordcs = mlist.get(position);

		holder.tv_evaluaterecord_name_item
				.setText(evaluateRecordcs.username);
		// A level of "2" shows two stars; a null or non-numeric level makes parseFloat throw while
		// the row is being bound.
		holder.ratbar_evaluaterecord_item.setRating(Float
				.parseFloat(evaluateRecordcs.level));
		holder.tv_evaluaterecord_content_item
				.setText(evaluateRecordcs.content);
		holder.tv_evaluaterecord_time_item
				.setText(evaluateRecordcs.commentTime);
		holder.tv_evaluaterecord_jubao_item.setText("举报");
		// Read into a final local because the anonymous listener can only capture final values; a
		// fresh listener is attached on each bind so recycled rows report their current record.
		final String commentId = evaluateRecordcs.id;

		// reporting requires a logged-in user, otherwise go to login
		holder.tv_evaluaterecord_jubao_item
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SharedPrefHelper.getInstance().getIsLogin()) {
							Intent inte2 = new Intent(context,
									ReportActivity.class);
							inte2.putExtra("userIdC", commentId);
							inte2.putExtra("type", TypeC);
							context.startActivity(inte2);

						} else {
							Intent inte = new Intent(context,LoginActivity.class);
							context.startActivity(inte);
						}

					}
				});

		String pic = evaluateRecordcs.userPhoto;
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
