/*
 * Reply filled by CheckingParser; the user lookup is held in info.
 */
package com.brameria.tit.login.bean;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 检查用户是否存在用于是否显示密码
 * 
 */
public class CheckingResponse extends BaseResponse {

	public GetChecking info;

}
