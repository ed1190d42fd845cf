/*
 * Response whose info carries a text, a falt flag and newMessageCount.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

public class HasMessageResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;
	public Info info;
	public static class Info{
		public String text;
		public boolean falt;
		public int newMessageCount;
	}
}
