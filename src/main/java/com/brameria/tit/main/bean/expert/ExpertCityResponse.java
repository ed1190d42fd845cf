/*
 * Response type carrying the GetExpertCity list in info.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

public class ExpertCityResponse extends BaseResponse{

	public GetExpertCity info;
}
