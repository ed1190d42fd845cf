/*
 * Maps a JSON string onto an ExpertDataResponse through fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.ExpertDataResponse;

/**
 * 获取专家资料
 * 
 */
public class ExpertDataParser extends BaseParser<ExpertDataResponse> {

	@Override
	public ExpertDataResponse parse(String json) {
		ExpertDataResponse response = null;
		try {
			response = JSONObject.parseObject(json, ExpertDataResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null after printing the trace when fastjson throws a JSONException, so callers
		// must test for null.
		return response;
	}

}
