/*
 * Maps the JSON text of a user-existence reply onto a CheckingResponse using fastjson. A
 * JSONException is caught and printed, and the method then returns null, so callers must check for
 * null before reading info.
 */
package com.brameria.tit.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.login.bean.CheckingResponse;

//检查用户是否存在用于是否显示密码
public class CheckingParser extends BaseParser<CheckingResponse> {

	@Override
	public CheckingResponse parse(String jsonString) {
		CheckingResponse result = null;
		try {
			result = JSONObject.parseObject(jsonString,CheckingResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
