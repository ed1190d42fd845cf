/*
 * Maps the login reply's JSON text onto a LoginResponse using fastjson. On a JSONException the
 * trace is printed and null comes back, so callers must check for null.
 */
package com.brameria.tit.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.login.bean.LoginResponse;

public class LoginParser extends BaseParser<LoginResponse> {

	@Override
	public LoginResponse parse(String jsonString) {
		LoginResponse result = null;
		try {
			result = JSONObject.parseObject(jsonString, LoginResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
