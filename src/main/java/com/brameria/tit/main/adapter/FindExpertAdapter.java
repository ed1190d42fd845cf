/*
 * Supplies one row per expert to a list view, inflating item_findexpert_list. setData replaces the
 * list and addData appends a page; each calls notifyDataSetChanged so the view binds its rows
 * again. getView reuses child views through a ViewHolder in the row's tag and fills in name,
 * actor, score, stars and comment count. It then rebuilds the row's teacher tags as one styled
 * TextView each and loads the avatar through PicassoUtils.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.main.bean.expert.GetFindExperts;
import com.brameria.tit.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FindExpertAdapter extends BaseAdapter {
	/**
	 * setData keeps the caller's list object, not a copy, so addData appends into that list.
	 */
	public List<GetFindExperts> mlist = null;
	private LayoutInflater inflater = null;
	private ExecutorService mPool = null;
	private Context context;

	public FindExpertAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = new ArrayList<GetFindExperts>();
	}

	public void setData(List<GetFindExperts> list) {
		mlist = list;
		notifyDataSetChanged();
	}

	public void addData(List<GetFindExperts> list) {
		// Throws UnsupportedOperationException if the list set by setData is fixed-size or
		// unmodifiable.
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
		// Position doubles as id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched with findViewById; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findexpert_list, null);
			holder.iv_findexpert_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findexpert_headerpic_item);
			holder.tv_findexpert__name_item = (TextView) convertView.findViewById(R.id.tv_findexpert__name_item);
			holder.tv_findexpert__title_item = (TextView) convertView.findViewById(R.id.tv_findexpert__title_item);
			holder.tv_findexpert__score_item = (TextView) convertView.findViewById(R.id.tv_findexpert__score_item);
			holder.tv_findexpert_commentcounts_item = (TextView) convertView.findViewById(R.id.tv_findexpert_commentcounts_item);
			holder.ratingbar_expert_item = (RatingBar) convertView.findViewById(R.id.ratingbar_expert_item);
			holder.ll_findexpert__teachertag_item = (LinearLayout) convertView.findViewById(R.id.ll_findexpert__teachertag_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetFindExperts entity = mlist.get(position);
		holder.tv_findexpert__name_item.setText(entity.teacherName);
		holder.tv_findexpert__title_item.setText(entity.actor);
		// Comment count and score are shown with fixed text suffixes; a null field prints as
		// "null" ahead of the suffix.
		holder.tv_findexpert_commentcounts_item.setText(entity.commentsCounts + "人评价过");

		holder.tv_findexpert__score_item.setText(entity.avgScore + "分");
		// starNum must be float text; an expert without a rating (null or empty) shows no stars,
		// and other text throws.
		holder.ratingbar_expert_item.setRating(StringUtil.isNullOrEmpty(entity.starNum) ? 0 : Float.parseFloat(entity.starNum));
		// 教师标签逐个添加到布局中
		List<String> teacherTag = entity.teacherTag;
		// A recycled row still holds the previous expert's tag views, so clearing first keeps tags
		// from piling up as rows are reused.
		holder.ll_findexpert__teachertag_item.removeAllViews();
		// teacherTag must not be null or this throws; an empty list leaves the tag layout empty.
		for (int i = 0; i < teacherTag.size(); i++) {
			TextView textview = new TextView(context);
			textview.setText(teacherTag.get(i));
			textview.setTextColor(context.getResources().getColor(R.color.tit_lc_word_fontblue));
			// Tag text is sized in sp, so it follows the user's font scale, while the padding
			// below is in raw pixels.
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textview.setPadding(5, 0, 5, 0);
			textview.setBackgroundResource(R.drawable.rect_fang3_9);
			textview.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Every tag, the first included, gets a 10-pixel gap on its left.
			params.leftMargin = 10;
			textview.setLayoutParams(params);
			holder.ll_findexpert__teachertag_item.addView(textview);
		}

		// 图片加载
		String picPath = entity.avatarPath;
		// The avatar path is joined to a fixed host prefix; a null path turns into the text "null"
		// at the end.
		String imageUrl = "http://www.course-host.example/app" + picPath;
		PicassoUtils.load(context, imageUrl, holder.iv_findexpert_headerpic_item);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_findexpert_headerpic_item;
		TextView tv_findexpert__name_item;
		TextView tv_findexpert__title_item;
		TextView tv_findexpert__score_item;
		RatingBar ratingbar_expert_item;
		TextView tv_findexpert__tag_item;
		TextView tv_findexpert_commentcounts_item;
		LinearLayout ll_findexpert__teachertag_item;
	}

}
