/*
 * Response carrying a page of MyEvaBean comments, a commentsCount and a text.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.MyEvaBean;

import java.util.List;

/**
 * 我的评论
 *
 */
public class MyEvaResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;
	public Info info;
	public static class Info{
		public int commentsCount;
		public String text;
		public List<MyEvaBean> comments;
	}
}
