/*
 * Response listing MyCardBean cards with a text, and toString methods for both levels.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.MyCardBean;

import java.util.List;

/**
 * 我的卡包
 * 
 * 
 */
public class MyCardBoxResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	@Override
	public String toString() {
		return "MyCardBoxResponse [info=" + info + "]";
	}

	public static class Info {
		public List<MyCardBean> cards;
		public String text;
		@Override
		public String toString() {
			// Prints only cards; text is left out.
			return "Info [cards=" + cards + "]";
		}
	}
}
