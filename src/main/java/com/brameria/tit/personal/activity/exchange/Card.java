/*
 * Holds the avatar and text views of one business card template and fills them from either a
 * CardInfo or a NearbyBodyBean. Callers must assign every view field that setViewData writes
 * before calling it, because the binding uses them directly. Both overloads follow the same rules.
 * A missing company, address, trade or email shows the fixed "未填写" text. The avatar path is turned
 * into a full URL. Phone and email are shown or masked according to the owner's privacy flag.
 */
package com.brameria.tit.personal.activity.exchange;

import android.content.Context;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.personal.response.PersonInfoResponse.Info.CardInfo;
import com.brameria.tit.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Card {
	public TextView name,companyName,job,phone,email,address,tv_trade,number,url,fax,code;
	public CircleImageView headImg_civ;
	
	/**
	 * context is used only to read the address, phone and email label strings.
	 */
	public void setViewData(Context context,CardInfo cardModel){
		String addressStr = StringUtil.isEmptyOrNull(cardModel.address) ? "未填写" : cardModel.address;
    	String company = StringUtil.isEmptyOrNull(cardModel.company) ? "未填写" : cardModel.company;
    	// The title is blanked when it is null or already holds the placeholder text, so the job
    	// line never shows "未填写"; an empty title stays empty.
    	String jobStr = cardModel.title == null || "未填写".equals(cardModel.title) ? "" : cardModel.title;
    	String trade = StringUtil.isEmptyOrNull(cardModel.trade) ? "未填写" : cardModel.trade;
    	// A null mobile becomes an empty string, so the phone line shows only the label and colon;
    	// unlike the other fields it gets no placeholder.
    	String phoneStr = cardModel.mobile==null?"":cardModel.mobile;
    	String emailStr = StringUtil.isEmptyOrNull(cardModel.email) ? "未填写" : cardModel.email;
		
    	name.setText(cardModel.name);
    	// 头像
		if(!StringUtil.isNullOrEmpty(cardModel.path)){
			String imageUrl;
			// Paths starting with http are used as-is; others are relative and get the server
			// address prefixed, e.g. "/img/a.png" becomes serverAddress + "/img/a.png". With no
			// path, the avatar view is left as it was.
			if (cardModel.path.startsWith("http")) {
				imageUrl = cardModel.path;
			} else {
				imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+cardModel.path;
			}
			ImageLoader.getInstance().displayImage(imageUrl, headImg_civ, ImageLoaderOptions.options);
		}
		job.setText(jobStr);
		
		// Company and trade labels are literal text, while the address, phone and email labels
		// come from string resources.
		companyName.setText("公司:"+company);
		address.setText(context.getResources().getString(R.string.address)+":"+addressStr);
		tv_trade.setText("行业:"+trade);
		// Contact details show when the owner allows privacy open, or when the card belongs to the
		// logged-in user. For example, allowPrivacyOpen false with userId equal to the stored id
		// shows them, while allowPrivacyOpen false with any other userId shows the exchange-first
		// notice instead.
		if(cardModel.allowPrivacyOpen==false&&cardModel.userId==SharedPrefHelper.getInstance().getUserId()){
			phone.setText(context.getResources().getString(R.string.number_phone)+":"+phoneStr);
			email.setText(context.getResources().getString(R.string.email)+":"+emailStr);
		}else{
			if(cardModel.allowPrivacyOpen==true){
				phone.setText(context.getResources().getString(R.string.number_phone)+":"+phoneStr);
				email.setText(context.getResources().getString(R.string.email)+":"+emailStr);
			}else{
				phone.setText(context.getResources().getString(R.string.number_phone)+":"+"交换名片后可见");
				email.setText(context.getResources().getString(R.string.email)+":"+"交换名片后可见");
			}
		}
	}
	
	/**
	 * Same binding for a nearby user's card; the context must be a SwapActivity and is used only
	 * for resources.
	 */
	public void setViewData(SwapActivity context,NearbyBodyBean nearbyBodyBean ){
		// 公司 地址 电话 邮箱 头像 名字 职位 行业
		String addressStr = StringUtil.isEmptyOrNull(nearbyBodyBean.address) ? "未填写" : nearbyBodyBean.address;
    	String company = StringUtil.isEmptyOrNull(nearbyBodyBean.company) ? "未填写" : nearbyBodyBean.company;
    	String phoneStr = nearbyBodyBean.mobile==null?"":nearbyBodyBean.mobile;
    	String emailStr = StringUtil.isEmptyOrNull(nearbyBodyBean.email) ? "未填写" : nearbyBodyBean.email;
    	String jobStr = nearbyBodyBean.title == null || "未填写".equals(nearbyBodyBean.title) ? "" : nearbyBodyBean.title;
    	String trade = StringUtil.isEmptyOrNull(nearbyBodyBean.trade) ? "未填写" : nearbyBodyBean.trade;
    	
    	name.setText(nearbyBodyBean.name);

		// 头像
		if(!StringUtil.isNullOrEmpty(nearbyBodyBean.path)){
			String imageUrl;
			if (nearbyBodyBean.path.startsWith("http")) {
				imageUrl = nearbyBodyBean.path;
			} else {
				imageUrl = SoftApplication.softApplication.getAppInfo().serverAddress+nearbyBodyBean.path;
			}
			ImageLoader.getInstance().displayImage(imageUrl, headImg_civ, ImageLoaderOptions.options);
		}
		
		job.setText(jobStr);
		companyName.setText("公司:"+company);
		address.setText(context.getResources().getString(R.string.address)+":"+addressStr);
		// These lines are always overwritten by the privacy branch below, which decides what
		// actually shows.
		phone.setText(context.getResources().getString(R.string.number_phone)+":"+phoneStr);
		email.setText(context.getResources().getString(R.string.email)+":"+emailStr);
		tv_trade.setText("行业:"+trade);
		// Same visibility rule as the CardInfo overload.
		if(nearbyBodyBean.allowPrivacyOpen==false&&nearbyBodyBean.userId==SharedPrefHelper.getInstance().getUserId()){
			phone.setText(context.getResources().getString(R.string.number_phone)+":"+phoneStr);
			email.setText(context.getResources().getString(R.string.email)+":"+emailStr);
		}else{
			if(nearbyBodyBean.allowPrivacyOpen==true){
				phone.setText(context.getResources().getString(R.string.number_phone)+":"+phoneStr);
				email.setText(context.getResources().getString(R.string.email)+":"+emailStr);
			}else{
				phone.setText(context.getResources().getString(R.string.number_phone)+":"+"交换名片后可见");
				email.setText(context.getResources().getString(R.string.email)+":"+"交换名片后可见");
			}
		}
	}
}
