/*
 * Response type carrying the GetHotSearch payload in info.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class HotSearchResponse extends BaseResponse{
	
	public GetHotSearch info;

}
