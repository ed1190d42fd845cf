/*
 * Login reply filled by LoginParser; info holds the member's UserInfo and a text field.
 */
package com.brameria.tit.login.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 7186526560446769302L;
	public Info info;

	public static class Info {
		public UserInfo member;
		public String text;

	}

}
