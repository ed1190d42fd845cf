/*
 * Binds contact cards to swipeable rows of lv_item_cardbox and groups them under alphabetical
 * index headers, with SectionIndexer mapping between positions and letters. A section is the
 * upper-cased first character of an entry's pinyin name, used as an int. getView shows the header
 * only on the first entry of its section, found by scanning from the top, so entries sharing a
 * letter must be adjacent for each group to get one header. Each row's SlideView gets the shared
 * slide listener and a 180dp action area, and the message and call buttons start SMS and call
 * activities for the row's mobile number.
 */
package com.brameria.tit.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.util.DisplayUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.MyCardBean;
import com.brameria.tit.widget.CircleImageView;
import com.brameria.tit.widget.SlideView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCardListAdapter extends MyBaseAdapter<MyCardBean> implements SectionIndexer {

	private Context mContext;
	private LayoutInflater mInflater;
	private SlideView.OnSlideListener listener;

	public MyCardListAdapter(Context context, SlideView.OnSlideListener listener) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.listener = listener;
	}

	static class ViewHolder {
		private TextView indexTv;
		private TextView nameTv;
		private TextView titleTv;
		private TextView mobileTv;
		private TextView typeTv;
		private CircleImageView userPhotoView;
		private LinearLayout indexLayout;
		private TextView sendMsgTv;
		private TextView callPhoneTv;
		private TextView addBuddyTv;
		private LinearLayout slideLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_cardbox, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.mobileTv = (TextView) convertView.findViewById(R.id.user_mobile);
			viewHolder.typeTv = (TextView) convertView.findViewById(R.id.type);
			viewHolder.indexTv = (TextView) convertView.findViewById(R.id.indexTv);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.user_title);
			viewHolder.userPhotoView = (CircleImageView) convertView.findViewById(R.id.user_photo);
			viewHolder.sendMsgTv = (TextView) convertView.findViewById(R.id.send_msg_btn);
			viewHolder.callPhoneTv = (TextView) convertView.findViewById(R.id.call_phone_btn);
			viewHolder.addBuddyTv = (TextView) convertView.findViewById(R.id.add_buddy_btn);
			viewHolder.indexLayout = (LinearLayout) convertView.findViewById(R.id.index_layout);
			viewHolder.slideLayout = (LinearLayout) convertView.findViewById(R.id.slide_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// SlideView is looked up on every bind rather than cached in the holder. It receives the
		// single listener passed to the constructor, shared by all rows.
		SlideView slideView = (SlideView) convertView.findViewById(R.id.side_view);
		slideView.setOnSlideListener(listener);
		// Example: with pinyin names "an", "bo", "bai", position 2 has section 'B' (66), and
		// getPositionForSection(66) returns 1. So position 1 shows the 'B' header and position 2
		// hides it.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.indexLayout.setVisibility(View.VISIBLE);
			// Entries with id -1 get a fixed text header instead of the first letter of their
			// name.
			if (getItemList().get(position).id != -1) {
				viewHolder.indexTv.setText(getItemList().get(position).getPinYinName().toUpperCase().charAt(0) + "");
			} else {
				viewHolder.indexTv.setText("手机通讯录");
			}
		} else {
			viewHolder.indexLayout.setVisibility(View.GONE);
		}

		viewHolder.nameTv.setText(getItemList().get(position).name);
		viewHolder.mobileTv.setText(getItemList().get(position).mobile);
		viewHolder.titleTv.setText(getItemList().get(position).title);
		if (!StringUtil.isNullOrEmpty(getItemList().get(position).path)) {
			String imageUrl = "";
			if (getItemList().get(position).path.startsWith("http")) {
				imageUrl = getItemList().get(position).path;
			} else {
				imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress
						+ getItemList().get(position).path;
			}
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.userPhotoView, ImageLoaderOptions.options);
		} else {
			viewHolder.userPhotoView.setImageResource(R.drawable.cardhead);
		}
		// dip2px converts 180dp to pixels for this screen. The same width goes to the action
		// layout and to SlideView, so the swipe distance matches the buttons' area.
		int width = DisplayUtil.dip2px(mContext, 180);
		viewHolder.slideLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		slideView.setWidth(width);
		// Listeners are replaced on every bind and capture the final position, so a recycled row's
		// buttons act on the entry it now shows.
		viewHolder.sendMsgTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a smsto: URI opens a messaging app addressed to the number.
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getItemList().get(position).mobile));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		viewHolder.callPhoneTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, and on
				// Android it needs the CALL_PHONE permission. The number is passed through
				// StringUtil.castMobile first.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.castMobile(getItemList().get(position).mobile)));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Returns no section objects, so there are no labels to show; getView relies only on the
		// two mapping methods below.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top. getView calls this for every bound row, so each bind may cost
		// up to getCount() lookups.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getItemList().get(i).getPinYinName();
			char firstChar = sortStr.toUpperCase().charAt(0);
			// The char is compared with the int section by its code, matching the value that
			// getSectionForPosition returns.
			if (firstChar == section) {
				return i;
			}
		}
		// -1 means no entry starts with that character. A section taken from an existing entry
		// always finds at least that entry.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the code of the upper-cased first char, so "zhang" gives 'Z' = 90. Pinyin
		// names must be non-empty, or charAt(0) throws.
		return getItemList().get(position).getPinYinName().toUpperCase().charAt(0);
	}
}
