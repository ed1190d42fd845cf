/*
 * Response type for password reset that adds no fields of its own to BaseResponse.
 */
package com.brameria.tit.login.bean;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 重置密码返回的数据
 * 
 */
public class ResetResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
