/*
 * Response with a text and one nested CardInfo of contact, sharing and privacy fields;
 * NotifiedResp reuses CardInfo.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 个人资料
 * 
 * 
 */
public class PersonInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	public static class Info {
		public String text;
		public CardInfo card;

		/** 卡片资料 */
		public static class CardInfo {
			public String name;
			public String company;
			public String trade;
			public String title;
			public String zipCode;
			public String address;
			public String web;
			public String path;
			public String mobile;
			public String email;
			public String telephone;
			public String fax;
			/** 是否公开隐私信息 */
			public boolean allowPrivacyOpen;
			/** 主页分享 */
			public String shareLogo;
			/** 主页分享 */
			public String shareTitle;
			/** 主页分享 */
			public String shareContent;
			/**
			 * Plain field alongside userId and cardType, all ints.
			 */
			public int id;
			/** 用户id */
			public int userId;
			/** 卡片描述 */
			public String descContent;
			/** 卡片类型 */
			public int cardType;
		}
	}
}
