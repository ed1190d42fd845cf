/*
 * Response for the followed-expert list; SpecialManFragment reads teacherCollects and, on error,
 * text.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.SpecialManBean;

import java.util.List;

/**
 * 我关注的专家
 *
 */
public class SpecialManResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;
	public Info info;
	public static class Info{
		public String text;
		public List<SpecialManBean> teacherCollects;
		public int teacherCollectsCount;
	}
}
