/*
 * Shows a list of GetFindExperts records as rows built from item_findexpert_list. The records sit
 * in mlist, which starts empty; setData swaps in a new list and addData appends to the current
 * one, and both then call notifyDataSetChanged so the list asks for its rows again. For each row,
 * getView reuses the view's cached ViewHolder when it can. It fills in the name, title, score,
 * star rating and comment count, and builds one small TextView per teacher tag. It then loads the
 * avatar image through PicassoUtils.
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

public class FindExpertOrderAdapter extends BaseAdapter{

	private ExecutorService mPool = null;
	/**
	 * getCount, getItem and getView all read this field directly, so whatever list it holds is
	 * exactly what the rows show.
	 */
	public List<GetFindExperts> mlist;
	private Context context;
	private LayoutInflater inflater;
	
	
	/**
	 * Starting from an empty list makes getCount return 0, so the list shows no rows until setData
	 * or addData supplies records.
	 */
	public FindExpertOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = new ArrayList<GetFindExperts>();
	}
	
	/**
	 * Keeps the caller's list by reference rather than copying it, so a later addData appends into
	 * that same list object.
	 */
	public void setData(List<GetFindExperts> list){
		mlist = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends instead of replacing, so earlier rows stay in place: with 10 rows shown and 5 more
	 * added, getCount returns 15 after the refresh.
	 */
	public void addData(List<GetFindExperts> list){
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
		// The id is just the row position, so an id names a slot in the list, not a particular
		// expert, and shifts when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means there is no old row to recycle, so one is inflated and its
		// child views are looked up once. They are cached in a ViewHolder stored as the view's
		// tag, so a recycled row skips findViewById.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_findexpert_list, null);
			
			holder.iv_findexpert_headerpic_item = (ImageView) convertView.findViewById(R.id.iv_findexpert_headerpic_item);
			holder.tv_findexpert__name_item = (TextView) convertView.findViewById(R.id.tv_findexpert__name_item);
			holder.tv_findexpert__title_item = (TextView) convertView.findViewById(R.id.tv_findexpert__title_item);
			holder.tv_findexpert_commentcounts_item = (TextView) convertView.findViewById(R.id.tv_findexpert_commentcounts_item);
			holder.tv_findexpert__score_item = (TextView) convertView.findViewById(R.id.tv_findexpert__score_item);
			holder.ratingbar_expert_item = (RatingBar) convertView.findViewById(R.id.ratingbar_expert_item);
			holder.ll_findexpert__teachertag_item = (LinearLayout) convertView.findViewById(R.id.ll_findexpert__teachertag_item);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final GetFindExperts getFindExperts = mlist.get(position);
		holder.tv_findexpert__name_item.setText(getFindExperts.teacherName);
		holder.tv_findexpert__title_item.setText(getFindExperts.actor);
		holder.tv_findexpert__score_item.setText(getFindExperts.avgScore);
		// starNum is parsed as text. An expert without a rating (null or empty) shows no stars; a
		// non-numeric value throws NumberFormatException, so one bad row aborts list rendering.
		holder.ratingbar_expert_item.setRating(StringUtil.isNullOrEmpty(getFindExperts.starNum) ? 0 : Float.parseFloat(getFindExperts.starNum));
		holder.tv_findexpert_commentcounts_item.setText(getFindExperts.commentsCounts);
		
		//动态添加textview
		List<String> teacherTag = getFindExperts.teacherTag;
		// A recycled row still holds the tag views of the record it showed before. Without this
		// clear, a row that showed 3 tags and is reused for a record with 1 tag would show 4.
		holder.ll_findexpert__teachertag_item.removeAllViews();
		for (int i = 0; i < teacherTag.size(); i++) {
			TextView textview = new TextView(context);
			textview.setText(teacherTag.get(i));
			textview.setTextColor(context.getResources().getColor(R.color.tit_lc_word_fontblue));
			// setTextSize(float) is in scaled pixels, while leftMargin below is in raw pixels, so
			// the gap between tags does not scale with screen density.
			textview.setTextSize(12);
			textview.setBackgroundResource(R.drawable.rect_fang3_9);
			textview.setGravity(Gravity.CENTER); 
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin=10;
			textview.setLayoutParams(params);
			holder.ll_findexpert__teachertag_item.addView(textview);
		}
		
		String picPath = getFindExperts.avatarPath;
		// avatarPath is appended to a fixed server prefix exactly as stored; by Java string
		// concatenation a null path turns into the text "null".
		String imageUrl = "http://www.app-host.example/app" + picPath;
		PicassoUtils.load(context, imageUrl, holder.iv_findexpert_headerpic_item);
		return convertView;
	}
	
	/**内部类*/
	class ViewHolder {
		ImageView iv_findexpert_headerpic_item;//头像
		TextView tv_findexpert__name_item;//名字
		TextView tv_findexpert__title_item;//头衔
		TextView tv_findexpert_commentcounts_item;//条数
		TextView tv_findexpert__score_item;//分数
		RatingBar ratingbar_expert_item;//评价
		LinearLayout ll_findexpert__teachertag_item; //老师的标签分类
	}
	
}
