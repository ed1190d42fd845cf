/*
 * Serializable response type carrying the GetFindCourse lesson list in info.
 */
package com.brameria.tit.main.bean.course;

import com.brameria.tit.framework.bean.BaseResponse;

import java.io.Serializable;

public class FindCourseResponse extends BaseResponse implements Serializable{

	public GetFindCourse info;
}
