/*
 * Response type carrying a GetReporta payload in info.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class ReportResponse extends BaseResponse{

	public GetReporta info;
}
