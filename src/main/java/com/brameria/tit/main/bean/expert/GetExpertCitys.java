/*
 * One entry of GetExpertCity.citys, holding a city string.
 */
package com.brameria.tit.main.bean.expert;

public class GetExpertCitys {

	public String city;
}
