/*
 * Wraps the list of GetExpertCitys entries.
 */
package com.brameria.tit.main.bean.expert;

import java.util.List;

public class GetExpertCity {
	public List<GetExpertCitys> citys;
}
