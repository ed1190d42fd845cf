/*
 * Flat set of course attributes read through public fields; numeric values such as avgScore and
 * starNum are kept as strings.
 */
package com.brameria.tit.main.bean.course;

import java.util.List;

public class GetCourseDetails {

	public String commentscount;
	public String serviceId;
	public String kefuMobile;
	public String avgScore;
	public String starNum;
	public String teacherId;
	public String teacherName;
	public String lessionDuration;
	/**
	 * The only list-valued field; every other field is a single string.
	 */
	public List<String> pic;
	public String lessonCollectId;
	public String lessonName;
	public String crowd;
	public String professionalDirection;
	public String lessonIntroduction;
	public String lessonType;



}
