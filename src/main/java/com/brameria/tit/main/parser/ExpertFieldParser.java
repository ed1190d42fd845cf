/*
 * Turns a JSON string into an ExpertFieldResponse using fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.ExpertFieldResponse;

/**
 * 专家领域获取
 * 
 */
public class ExpertFieldParser extends BaseParser<ExpertFieldResponse> {

	@Override
	public ExpertFieldResponse parse(String json) {
		ExpertFieldResponse response = null;
		try {
			response = JSONObject.parseObject(json, ExpertFieldResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is printed and swallowed, so malformed JSON surfaces to callers as a
		// null response.
		return response;
	}

}
