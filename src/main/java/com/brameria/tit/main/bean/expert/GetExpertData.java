/*
 * Wraps one GetExpertDatas. Unlike the sibling wrappers, the field is private, so all access goes
 * through the getter and setter.
 */
package com.brameria.tit.main.bean.expert;

public class GetExpertData{

	private GetExpertDatas teacherInstance;

	public GetExpertDatas getTeacherInstance() {
		return teacherInstance;
	}

	public void setTeacherInstance(GetExpertDatas teacherInstance) {
		this.teacherInstance = teacherInstance;
	}
}
