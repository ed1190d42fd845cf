/*
 * Response type carrying a GetAdvertise payload in info, on top of BaseResponse.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class GetAdvertiseResponse extends BaseResponse{

	public GetAdvertise info;
}
