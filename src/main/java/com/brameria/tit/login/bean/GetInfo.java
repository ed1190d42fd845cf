/*
 * Serializable holder for the SMS code string returned by a code request.
 */
package com.brameria.tit.login.bean;

import java.io.Serializable;

/**
 * 获取验证码返回的信息
 * 
 */
public class GetInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 短信验证码
	public String codeNum;

}
