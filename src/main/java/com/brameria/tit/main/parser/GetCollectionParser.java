/*
 * Converts a JSON string into the expert-side GetCollectionResponse via fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.expert.GetCollectionResponse;

/**
 * 获取收藏专家
 * 
 */
public class GetCollectionParser extends BaseParser<GetCollectionResponse> {

	@Override
	public GetCollectionResponse parse(String json) {
		GetCollectionResponse response = null;
		try {
			response = JSONObject.parseObject(json, GetCollectionResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null when fastjson throws a JSONException, after printing its trace; callers
		// must handle the null case.
		return response;
	}

}
