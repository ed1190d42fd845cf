/*
 * Response whose info carries only a message text.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

public class GetApplyTeaResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	public static class Info {
		/** 提示信息 */
		public String text;
	}
}
