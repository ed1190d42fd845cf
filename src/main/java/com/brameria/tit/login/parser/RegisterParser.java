/*
 * Converts the JSON text of a registration reply into a RegisterResponse using fastjson. A
 * JSONException is caught and printed, and null is returned; SetPasswordActivty shows a
 * server-error toast in that case.
 */
package com.brameria.tit.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.login.bean.RegisterResponse;

/**
 * 注册返回字段解析
 * 
 */
public class RegisterParser extends BaseParser<RegisterResponse> {

	@Override
	public RegisterResponse parse(String jsonString) {
		RegisterResponse result = null;
		try {
			result = JSONObject.parseObject(jsonString, RegisterResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
