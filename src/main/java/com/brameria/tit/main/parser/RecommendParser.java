/*
 * Deserializes a JSON string into a RecommendResponse through fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.RecommendResponse;

/**
 * 获取推荐
 * 
 */
public class RecommendParser extends BaseParser<RecommendResponse> {

	@Override
	public RecommendResponse parse(String json) {
		RecommendResponse response = null;
		try {
			response = JSONObject.parseObject(json, RecommendResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is printed but not rethrown, so malformed input reaches callers as a
		// null response.
		return response;
	}

}
