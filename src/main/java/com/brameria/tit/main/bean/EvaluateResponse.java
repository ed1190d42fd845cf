/*
 * Response type that adds a GetEvaluate payload, held in info, to BaseResponse.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class EvaluateResponse extends BaseResponse{
	
	public GetEvaluate info;

}
