/*
 * Response type carrying the GetEvaluateRecordC comment page in info.
 */
package com.brameria.tit.main.bean.course;

import com.brameria.tit.framework.bean.BaseResponse;

public class EvaluateRecordCResponse extends BaseResponse{

	public GetEvaluateRecordC info;
}
