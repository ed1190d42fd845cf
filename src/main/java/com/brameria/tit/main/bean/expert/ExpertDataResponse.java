/*
 * Expert-profile response: the BaseResponse fields plus the GetExpertData payload in info.
 */
package com.brameria.tit.main.bean.expert;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 专家资料的返回，info 里是 teacherInstance。
 */
public class ExpertDataResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

	public GetExpertData info;
}
