/*
 * Deserializes a JSON string into a FindExpertResponse via fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.FindExpertResponse;

/**
 * 查找专家
 * 
 */
public class FindExpertParser extends BaseParser<FindExpertResponse> {

	@Override
	public FindExpertResponse parse(String json) {
		FindExpertResponse response = null;
		try {
			response = JSONObject.parseObject(json, FindExpertResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null signals that parseObject threw a JSONException, which was printed but not rethrown
		// to the caller.
		return response;
	}

}
