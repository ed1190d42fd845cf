/*
 * Notification response whose info holds a text, a type and a card reused from PersonInfoResponse.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 通知实体
 * 
 * 
 */
public class NotifiedResp extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	public String otherInfoKey;

	public static class Info {
		public String text;
		public int type;
		public PersonInfoResponse.Info.CardInfo slideShareNotify;
	}
}
