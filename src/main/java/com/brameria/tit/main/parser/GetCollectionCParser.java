/*
 * Converts a JSON string into the course-side GetCollectionCResponse with fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.course.GetCollectionCResponse;

/**
 * 获取收藏课程
 * 
 */
public class GetCollectionCParser extends BaseParser<GetCollectionCResponse> {

	@Override
	public GetCollectionCResponse parse(String json) {
		GetCollectionCResponse response = null;
		try {
			response = JSONObject
					.parseObject(json, GetCollectionCResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is only printed here, so the caller receives null for malformed JSON and
		// must check for it.
		return response;
	}

}
