/*
 * Deserializes a JSON string into an EvaluateResponse through fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.EvaluateResponse;

/**
 * 评价解析类
 * 
 */
public class EvaluateParser extends BaseParser<EvaluateResponse> {

	@Override
	public EvaluateResponse parse(String json) {
		EvaluateResponse response = null;
		try {
			response = JSONObject.parseObject(json, EvaluateResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null here means parseObject threw a JSONException, which was only printed; callers must
		// handle null.
		return response;
	}

}
