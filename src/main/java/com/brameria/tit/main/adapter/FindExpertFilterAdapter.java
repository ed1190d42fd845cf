/*
 * Supplies one row per expert in the filtered expert results, inflating the same
 * item_findexpert_list layout as the plain expert list. setData replaces the list and addData
 * appends to it, and each calls notifyDataSetChanged. getView caches child views in a ViewHolder
 * kept in the row's tag and binds the expert fields. It rebuilds the teacher tag views on every
 * bind and loads the avatar through PicassoUtils. Score and comment count are shown without the
 * suffixes the plain list adds, and the tags get no padding.
 */
package com.brameria.tit.main.adapter;

import android.content.Context;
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

public class FindExpertFilterAdapter extends BaseAdapter {
	/**
	 * setData stores the caller's list object itself, so addData then appends into that
	 * caller-owned list.
	 */
	public List<GetFindExperts> mlist = null;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	private Context context;

	public FindExpertFilterAdapter(Context context) {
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
		// A fixed-size or unmodifiable list from setData makes addAll throw
		// UnsupportedOperationException.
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
		// The id is the position, so it changes when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_findexpert_list, null);

			holder.iv_findexpert_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findexpert_headerpic_item);
			holder.tv_findexpert__name_item = (TextView) convertView.findViewById(R.id.tv_findexpert__name_item);
			holder.tv_findexpert__title_item = (TextView) convertView.findViewById(R.id.tv_findexpert__title_item);
			holder.tv_findexpert_commentcounts_item = (TextView) convertView.findViewById(R.id.tv_findexpert_commentcounts_item);

			holder.tv_findexpert__score_item = (TextView) convertView.findViewById(R.id.tv_findexpert__score_item);
			holder.ratingbar_expert_item = (RatingBar) convertView.findViewById(R.id.ratingbar_expert_item);
			holder.ll_findexpert__teachertag_item = (LinearLayout) convertView.findViewById(R.id.ll_findexpert__teachertag_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetFindExperts entity = mlist.get(position);
		holder.tv_findexpert__name_item.setText(entity.teacherName);
		holder.tv_findexpert__title_item.setText(entity.actor);
		// avgScore and, below, commentsCounts go to setText as they are, with no unit or text
		// suffix.
		holder.tv_findexpert__score_item.setText(entity.avgScore);
		// starNum must be float text; an expert without a rating (null or empty) shows no stars,
		// and other text throws.
		holder.ratingbar_expert_item.setRating(StringUtil.isNullOrEmpty(entity.starNum) ? 0 : Float.parseFloat(entity.starNum));
		holder.tv_findexpert_commentcounts_item.setText(entity.commentsCounts);
		// 教师标签逐个添加到布局中
		List<String> teacherTag = entity.teacherTag;
		// Removing old tag views is needed because a reused row still holds the tags of the expert
		// it showed before.
		holder.ll_findexpert__teachertag_item.removeAllViews();
		// teacherTag must be non-null; an empty list leaves no tags shown.
		for (int i = 0; i < teacherTag.size(); i++) {
			TextView textview = new TextView(context);
			textview.setText(teacherTag.get(i));
			textview.setTextColor(context.getResources().getColor(R.color.tit_lc_word_fontblue));
			// The one-argument setTextSize is in sp, the same size the plain expert list sets with
			// an explicit unit; no padding is set here.
			textview.setTextSize(12);
			textview.setBackgroundResource(R.drawable.rect_fang3_9);
			textview.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each tag, including the first, gets a 10-pixel left margin.
			params.leftMargin = 10;
			textview.setLayoutParams(params);
			holder.ll_findexpert__teachertag_item.addView(textview);
		}

		// 图片加载
		String picPath = entity.avatarPath;
		// The relative avatar path is joined to a fixed host prefix; null becomes the text "null".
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
		TextView tv_findexpert_commentcounts_item;
		LinearLayout ll_findexpert__teachertag_item;
	}
}
