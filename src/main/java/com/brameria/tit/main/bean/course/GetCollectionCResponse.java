/*
 * Response type carrying a GetCollectionCText payload in info.
 */
package com.brameria.tit.main.bean.course;

import com.brameria.tit.framework.bean.BaseResponse;

public class GetCollectionCResponse extends  BaseResponse{

	public GetCollectionCText info;
}
