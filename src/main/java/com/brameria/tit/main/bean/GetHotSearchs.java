/*
 * One entry of GetHotSearch.hotServices, holding only a name string.
 */
package com.brameria.tit.main.bean;

public class GetHotSearchs {

	public String name;
}
