/*
 * Binds the user's evaluations to rows of lv_item_myeva with name, score, content, time, a star
 * rating, a type icon and a delete checkbox. The checkbox shows only while the bean's isShowDel is
 * set. Its checked state is stored in the bean's isChecked, so selections survive row recycling
 * and can be read back from the item list.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.personal.bean.MyEvaBean;

public class MyEvaAdapter extends MyBaseAdapter<MyEvaBean> {

	private Context mContext;
	private LayoutInflater mInflater;
	

	public MyEvaAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	static class ViewHolder {
		private ImageView iv_type;
		private TextView tv_name;
		private TextView tv_score;
		private TextView tv_content;
		private TextView tv_time;
		private RatingBar ratingbar;
		private CheckBox cb_isDelete;
		private TextView delete;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_myeva, null);
			viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.cb_isDelete = (CheckBox) convertView.findViewById(R.id.cb_isDelete);
			viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the checkbox listener below writes to this row's bean.
		final MyEvaBean myEvaBean = getItemList().get(position);
		viewHolder.tv_name.setText(myEvaBean.name);
		viewHolder.tv_score.setText(myEvaBean.score + "");
		viewHolder.tv_content.setText(myEvaBean.content);
		viewHolder.tv_time.setText(myEvaBean.commentTime);
		// The int level is scaled to a float for the RatingBar, so 4 gives 4.0 stars.
		viewHolder.ratingbar.setRating(myEvaBean.level*1.0f);
		// The listener is attached before setChecked below, so a recycled row drops the previous
		// bean's listener before its state changes and the old bean is left alone. Restoring the
		// state then fires this listener, which writes the same value back.
		viewHolder.cb_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				myEvaBean.isChecked=isChecked;
				
			}
		});
		
		if(myEvaBean.isShowDel){
			viewHolder.cb_isDelete.setVisibility(View.VISIBLE);
		}else{
			viewHolder.cb_isDelete.setVisibility(View.GONE);
		}
		
		// Restores the stored selection, since a recycled row would otherwise keep the previous
		// entry's tick.
		if( myEvaBean.isChecked){
			viewHolder.cb_isDelete.setChecked(true);
		}else{
			viewHolder.cb_isDelete.setChecked(false);
		}
		
		
		// The lesson type string gets per_eva_lesson. The teacher string and any other value, null
		// included, get per_eva_per.
		if("课程".equals(myEvaBean.type)){
			viewHolder.iv_type.setImageResource(R.drawable.per_eva_lesson);
		}else if("讲师".equals(myEvaBean.type)){
			viewHolder.iv_type.setImageResource(R.drawable.per_eva_per);
		}else{
			viewHolder.iv_type.setImageResource(R.drawable.per_eva_per);
		}
		
		return convertView;
	}
}
