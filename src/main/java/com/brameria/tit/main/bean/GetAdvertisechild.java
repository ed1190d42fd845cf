/*
 * One entry of the GetAdvertise list; every field, including order, is a plain string.
 */
package com.brameria.tit.main.bean;

import java.io.Serializable;

public class GetAdvertisechild implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String order;
	public String pic;
	public String url;
	public String falt;
}
