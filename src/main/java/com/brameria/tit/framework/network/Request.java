/*
 * Describes one call for HttpRequestAsyncTask: which interface to call, the text parameters to
 * send, and how to read the reply. The reply is read either by the parser or by mapping onto the
 * response class, and the parser wins when both are given. File parameters are kept in a separate
 * map.
 */
package com.brameria.tit.framework.network;

import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.parser.BaseParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次网络请求: 接口定义、文字参数、文件参数, 以及解析结果用的解析器或响应类
 */
public class Request {
	private ServerInterfaceDefinition serverInterfaceDefinition;
	/**
	 * Insertion order is kept, and that is the order in which the parameters are sent.
	 */
	private Map<String, String> paramsMap = new LinkedHashMap<String, String>();
	/**
	 * Kept apart from paramsMap, so entries here are not among the text pairs the task builds.
	 */
	private Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private BaseParser<? extends BaseResponse> jsonParser;
	private Class<? extends BaseResponse> responseClass;
	private int type;

	public Request(ServerInterfaceDefinition serverInterfaceDefinition, BaseParser<? extends BaseResponse> jsonParser,
			Class<? extends BaseResponse> responseClass) {
		this.serverInterfaceDefinition = serverInterfaceDefinition;
		this.jsonParser = jsonParser;
		this.responseClass = responseClass;
	}

	public ServerInterfaceDefinition getServerInterfaceDefinition() {
		return serverInterfaceDefinition;
	}

	public Map<String, String> getParamsMap() {
		// Returns the live map, which callers such as RequestMaker fill in place.
		return paramsMap;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}

	public BaseParser<? extends BaseResponse> getJsonParser() {
		return jsonParser;
	}

	public Class<? extends BaseResponse> getResponseClass() {
		return responseClass;
	}

	public void setType(int type) {
		this.type = type;
	}
}
