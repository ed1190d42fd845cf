/*
 * Serializable lesson list payload: a string count alongside the GetFindCourses entries.
 */
package com.brameria.tit.main.bean.course;

import java.io.Serializable;
import java.util.List;

public class GetFindCourse implements Serializable{

	private static final long serialVersionUID = 1L;

	public String lessonsCount;
	public List<GetFindCourses> lessons;
}
