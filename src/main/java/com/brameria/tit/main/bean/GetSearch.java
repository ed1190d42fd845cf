/*
 * Search result payload: a string count plus the lessons, typed as GetSearchs from the expert
 * package.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.main.bean.expert.GetSearchs;

import java.io.Serializable;
import java.util.List;

public class GetSearch implements Serializable{

	private static final long serialVersionUID = 1L;

	public String lessonsCount;
	public List<GetSearchs> lessons;

}
