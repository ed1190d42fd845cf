/*
 * Serializable lesson reference inside GetFindExperts: id and name strings only.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;

public class GetFindExpertLesson implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String lessonId;
	public String lessonName;
}
