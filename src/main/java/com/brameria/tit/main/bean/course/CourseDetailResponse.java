/*
 * Response type carrying a GetCourseDetail payload in info.
 */
package com.brameria.tit.main.bean.course;

import com.brameria.tit.framework.bean.BaseResponse;

public class CourseDetailResponse extends BaseResponse{

	public GetCourseDetail info;
}
