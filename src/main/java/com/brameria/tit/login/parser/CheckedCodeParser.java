/*
 * Turns the JSON text of a code-check reply into a CheckedCodeResponse using fastjson. If parsing
 * throws a JSONException, the stack trace is printed and null is returned, so every caller has to
 * handle a null result.
 */
package com.brameria.tit.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.login.bean.CheckedCodeResponse;

/**
 * 网络访问返回的数据解析
 * 
 */
public class CheckedCodeParser extends BaseParser<CheckedCodeResponse> {

	@Override
	public CheckedCodeResponse parse(String jsonString) {
		CheckedCodeResponse result = null;
		try {
			result = JSONObject
					.parseObject(jsonString, CheckedCodeResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

}
