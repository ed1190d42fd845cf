/*
 * Plain holder for a lesson's id and name, both kept as strings.
 */
package com.brameria.tit.main.bean.expert;

/**
 * 专家资料里的一门主讲课程。
 */
public class GetExpertDataLessons {

	public String lessonId;
	public String lessonName;
}
