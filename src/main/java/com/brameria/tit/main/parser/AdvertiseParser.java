/*
 * Turns a JSON string into a GetAdvertiseResponse using fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.GetAdvertiseResponse;

/**
 * 获取首页广告
 * 
 */
public class AdvertiseParser extends BaseParser<GetAdvertiseResponse> {

	@Override
	public GetAdvertiseResponse parse(String json) {
		GetAdvertiseResponse response = null;
		try {
			response = JSONObject.parseObject(json, GetAdvertiseResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null if parsing threw a JSONException, which is only printed, so callers must
		// null-check the result.
		return response;
	}

}
