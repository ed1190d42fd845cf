/*
 * Response with a message list and a text, plus a category field outside info.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.SysMsgBean;

import java.util.List;

public class SysMsgListResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	public int category;

	public static class Info {
		public String text;
		public List<SysMsgBean> messages;
	}
}
