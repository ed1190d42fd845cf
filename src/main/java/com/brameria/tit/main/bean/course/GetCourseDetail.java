/*
 * Wraps one GetCourseDetails object under the lessonInstance field.
 */
package com.brameria.tit.main.bean.course;

public class GetCourseDetail {

	public GetCourseDetails lessonInstance;
}
