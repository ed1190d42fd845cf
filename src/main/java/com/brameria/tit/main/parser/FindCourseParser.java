/*
 * Deserializes a JSON string into a FindCourseResponse via fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.course.FindCourseResponse;

/**
 * 查找课程
 * 
 */
public class FindCourseParser extends BaseParser<FindCourseResponse> {

	@Override
	public FindCourseResponse parse(String json) {
		FindCourseResponse response = null;
		try {
			response = JSONObject.parseObject(json, FindCourseResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when parseObject throws a JSONException; the trace is only printed, so
		// callers must null-check.
		return response;
	}

}
