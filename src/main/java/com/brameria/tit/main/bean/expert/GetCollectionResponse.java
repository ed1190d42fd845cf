/*
 * Response type carrying a GetCollection payload in info, with its own serialization version
 * constant.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

public class GetCollectionResponse extends BaseResponse{

	private static final long serialVersionUID = 8008851016317015294L;
	
	public GetCollection info;
}
