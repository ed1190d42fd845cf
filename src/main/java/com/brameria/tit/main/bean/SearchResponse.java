/*
 * Serializable response type carrying the GetSearch payload in info.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

import java.io.Serializable;

public class SearchResponse extends BaseResponse implements Serializable{

	public GetSearch info;
}
