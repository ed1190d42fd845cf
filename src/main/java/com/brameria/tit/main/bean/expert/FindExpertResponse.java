/*
 * Response type carrying the GetFindExpert teacher list in info.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

public class FindExpertResponse extends BaseResponse{
	
	private static final long serialVersionUID = 1L;
	public GetFindExpert info;

}
