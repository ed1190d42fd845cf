/*
 * Maps a JSON string onto a ReportResponse using fastjson.
 */
package com.brameria.tit.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.main.bean.ReportResponse;

public class ReportParser extends BaseParser<ReportResponse> {

	@Override
	public ReportResponse parse(String json) {
		ReportResponse response = null;
		try {
			response = JSONObject.parseObject(json, ReportResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when parseObject threw a JSONException, which is only printed; callers must check
		// before use.
		return response;
	}

}
