/*
 * Response type carrying the GetEvaluateRecord comment page in info.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

public class EvaluateRecordResponse extends BaseResponse{
	
	public GetEvaluateRecord info;

}
