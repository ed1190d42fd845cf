/*
 * Converts a JSON string into the course-side EvaluateRecordCResponse using fastjson's
 * parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.course.EvaluateRecordCResponse;

/**
 * 获取评价记录
 * 
 */
public class EvaluateRecordCParser extends BaseParser<EvaluateRecordCResponse> {

	@Override
	public EvaluateRecordCResponse parse(String json) {
		EvaluateRecordCResponse response = null;
		try {
			response = JSONObject.parseObject(json,
					EvaluateRecordCResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When fastjson throws a JSONException the trace is printed and null is returned, so
		// callers must check for null.
		return response;
	}

}
