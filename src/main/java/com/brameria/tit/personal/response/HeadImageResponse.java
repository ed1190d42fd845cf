/*
 * Response whose info carries a text and an image string.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

public class HeadImageResponse extends BaseResponse{

	private static final long serialVersionUID = -505575962860876620L;
	
	public Info info;
	
	public static class Info{
		public String text;
		public String image;
	}

}
