/*
 * Registration reply filled by RegisterParser; SetPasswordActivty reads its code.
 */
package com.brameria.tit.login.bean;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 解析网络请求返回的注册信息
 * 
 */
public class RegisterResponse extends BaseResponse {

	public GetRegisterInfo info;
	public String result;
}
