/*
 * Wraps the list of GetHotSearchs entries carried by HotSearchResponse.
 */
package com.brameria.tit.main.bean;

import java.util.List;

public class GetHotSearch{

	public List<GetHotSearchs> hotServices;
}
