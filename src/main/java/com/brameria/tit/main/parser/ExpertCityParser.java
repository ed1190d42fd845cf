/*
 * Maps a JSON string onto an ExpertCityResponse through fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.ExpertCityResponse;

/**
 * 获取专家所在城市
 * 
 */
public class ExpertCityParser extends BaseParser<ExpertCityResponse> {

	@Override
	public ExpertCityResponse parse(String json) {
		ExpertCityResponse response = null;
		try {
			response = JSONObject.parseObject(json, ExpertCityResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null is returned when parseObject threw a JSONException, which is printed rather than
		// rethrown; callers must null-check.
		return response;
	}

}
