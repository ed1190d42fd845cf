/*
 * Maps a JSON string onto a CourseDetailResponse with fastjson's parseObject.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.course.CourseDetailResponse;

/**
 * 获取课程详情
 * 
 */
public class CourseDetailParser extends BaseParser<CourseDetailResponse> {

	@Override
	public CourseDetailResponse parse(String json) {
		CourseDetailResponse response = null;
		try {
			response = JSONObject.parseObject(json,
					CourseDetailResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is printed and swallowed, so malformed JSON reaches the caller as null,
		// not as an exception.
		return response;
	}

}
