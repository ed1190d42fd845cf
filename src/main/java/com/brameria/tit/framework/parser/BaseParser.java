/*
 * Sets the contract for turning a response string into a typed BaseResponse, and names the "code"
 * and "result" keys as shared constants.
 */
package com.brameria.tit.framework.parser;

import com.brameria.tit.framework.bean.BaseResponse;

public abstract class BaseParser<T extends BaseResponse> {

	public static final String ERROR_CODE = "code";
	public static final String RESULT = "result";
	/**
	 * UpLoadImageHelper calls this when a request supplies its own parser, and uses its result in
	 * place of fastjson mapping.
	 */
	public abstract T parse(String jsonString);

}
