/*
 * Shows GetFindExperts records returned by a search, using the same row layout and filling steps
 * as FindExpertOrderAdapter. The difference is that the list arrives through the constructor, is
 * kept by reference and is written to the log there. setData replaces the list and addData appends
 * into it, and both call notifyDataSetChanged. getView fills each recycled row with text fields, a
 * star rating and one TextView per teacher tag, then loads the avatar through PicassoUtils.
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
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.main.bean.expert.GetFindExperts;
import com.brameria.tit.utils.PicassoUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**搜索页面的--- 导师列表的适配器*/
public class SearchExpertAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ExecutorService mPool = null;
	/**
	 * getCount, getItem and getView all read this public field directly, so the rows always mirror
	 * the list it currently holds.
	 */
	public List<GetFindExperts> mlist;
	
	/**
	 * The list is needed at once: the log call below invokes toString on it, so a null list fails
	 * here.
	 */
	public SearchExpertAdapter(Context context,List<GetFindExperts> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		mPool = Executors.newFixedThreadPool(10);
		mlist = list;
		LogUtil.log("走到这儿了" + mlist.toString());
	}
	
	public void setData(List<GetFindExperts> list){
		mlist = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the list given to the constructor or setData, so that caller-owned list grows
	 * too; 8 rows plus 8 more gives a getCount of 16.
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
		// The position doubles as the id, so ids describe slots and move when the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no view to recycle, a row is inflated and its seven child views are cached in a
		// ViewHolder kept as the tag; a recycled row just reads that holder back.
		if (convertView == null) {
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
		GetFindExperts getSearchExperts = mlist.get(position);
		holder.tv_findexpert__name_item.setText(getSearchExperts.teacherName);
		holder.tv_findexpert__title_item.setText(getSearchExperts.actor);
		holder.tv_findexpert__score_item.setText(getSearchExperts.avgScore);
		// starNum is parsed as a float. An expert without a rating (null or empty text) shows no
		// stars; other non-numeric text throws and aborts drawing of the whole list.
		holder.ratingbar_expert_item.setRating(StringUtil.isNullOrEmpty(getSearchExperts.starNum) ? 0 : Float.parseFloat(getSearchExperts.starNum));
		holder.tv_findexpert_commentcounts_item.setText(getSearchExperts.commentsCounts);
		
		//动态添加textview
		List<String> teacherTag = getSearchExperts.teacherTag;
		// Recycled rows keep the tag views of their previous record, so they are cleared before
		// new ones are added. A row that had 2 tags and now shows 3 would otherwise display 5.
		holder.ll_findexpert__teachertag_item.removeAllViews();
		for (int i = 0; i < teacherTag.size(); i++) {
			TextView textview = new TextView(context);
			textview.setText(teacherTag.get(i));
			textview.setTextColor(context.getResources().getColor(R.color.tit_lc_word_fontblue));
			// The text size is in scaled pixels, while the 10 of leftMargin is in raw pixels, so
			// tag spacing does not follow screen density.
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
		
		String picPath = getSearchExperts.avatarPath;
		// avatarPath is appended unchanged to a fixed server prefix; a null path becomes the
		// literal text "null" in the URL.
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
