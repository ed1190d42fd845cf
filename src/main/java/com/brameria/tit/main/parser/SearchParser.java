/*
 * Maps a JSON string onto a SearchResponse using fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.SearchResponse;

/**
 * 列表查找
 * 
 */
public class SearchParser extends BaseParser<SearchResponse> {

	@Override
	public SearchResponse parse(String json) {
		SearchResponse response = null;
		try {
			response = JSONObject.parseObject(json, SearchResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null if fastjson threw a JSONException; the trace is printed and callers must
		// null-check.
		return response;
	}

}
