/*
 * Holds a list of GetAdvertisechild entries, with their count kept as a separate string.
 */
package com.brameria.tit.main.bean;

import java.io.Serializable;
import java.util.List;

public class GetAdvertise implements Serializable{

	private static final long serialVersionUID = 1L;
	public String advertisingsCount;
	public List<GetAdvertisechild> advertisings;
}
