/*
 * Serializable payload holding the GetFindExperts teacher list.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;
import java.util.List;

public class GetFindExpert implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<GetFindExperts> teachers;
}
