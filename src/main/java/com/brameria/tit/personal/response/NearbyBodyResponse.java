/*
 * Response holding a list of NearbyBodyBean items under cards, plus a text.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.personal.bean.NearbyBodyBean;

import java.util.List;

public class NearbyBodyResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;
	public Info info;
	public static class Info{
		public String text;
		public List<NearbyBodyBean> cards;
	}
}
