/*
 * Response for the lesson list; LessonFragment reads lessonCollects and, on error, text.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.LessonBean;

import java.util.List;

/**
 * 我的课程
 *
 */
public class MyLessonResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;
	public static class Info{
		public String text;
		public List<LessonBean> lessonCollects;
		public int lessonCollectsCount;
	}
}
