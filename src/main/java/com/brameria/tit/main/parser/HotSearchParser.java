/*
 * Deserializes a JSON string into a HotSearchResponse through fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.HotSearchResponse;

/**
 * 获取推荐搜索
 * 
 */
public class HotSearchParser extends BaseParser<HotSearchResponse> {

	@Override
	public HotSearchResponse parse(String json) {
		HotSearchResponse response = null;
		try {
			response = JSONObject.parseObject(json, HotSearchResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null here means parseObject threw a JSONException, which was printed and swallowed;
		// callers must null-check.
		return response;
	}

}
