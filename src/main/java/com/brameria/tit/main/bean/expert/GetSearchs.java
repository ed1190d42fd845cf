/*
 * One lesson search hit with the same string fields as GetFindCourses but no accessors, so code
 * reads the public fields directly.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;

public class GetSearchs implements Serializable{

	private static final long serialVersionUID = 1L;
	public String lessonId;
	public String lessonName;
	public String pic;
	public String commentsCount;
	public String avgScore;
	public String starNum;
	public String teacherName;
	public String actor;
}
