/*
 * Converts a JSON string into the expert-side EvaluateRecordResponse with fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.EvaluateRecordResponse;

/**
 * 获取评价记录
 * 
 */
public class EvaluateRecordParser extends BaseParser<EvaluateRecordResponse> {

	@Override
	public EvaluateRecordResponse parse(String json) {
		EvaluateRecordResponse response = null;
		try {
			response = JSONObject.parseObject(json,
					EvaluateRecordResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException from parseObject is only printed, leaving the response null for the
		// caller to check.
		return response;
	}

}
