/*
 * Reply to the code check, filled by CheckedCodeParser; adds info and a result string to
 * BaseResponse.
 */
package com.brameria.tit.login.bean;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 找回密码是输入验证码之后返回的数据
 * 
 */
public class CheckedCodeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public GetInfo info;
	public String result;

	@Override
	public String toString() {
		return "UserInfo [code=" + code + "result=" + result + "]";
	}
}
