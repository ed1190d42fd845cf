/*
 * Response type carrying the GetExpertField type tree in info.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

public class ExpertFieldResponse extends BaseResponse{

	public GetExpertField info;
}
