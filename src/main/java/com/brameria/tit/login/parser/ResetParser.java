/*
 * Converts the password-reset reply's JSON text into a ResetResponse using fastjson. Malformed
 * input is caught and printed and yields null, which ResetActivity reports as a server error.
 */
package com.brameria.tit.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.login.bean.ResetResponse;

public class ResetParser extends BaseParser<ResetResponse> {

	@Override
	public ResetResponse parse(String jsonString) {
		ResetResponse result = null;
		try {
			result = JSONObject.parseObject(jsonString, ResetResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
