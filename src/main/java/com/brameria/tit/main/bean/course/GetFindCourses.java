/*
 * One lesson in a GetFindCourse list, with the same string fields as GetSearchs plus a getter and
 * setter for each. The fields stay public, so direct access and the accessors read and write the
 * same value. Any field that is never assigned stays null.
 */
package com.brameria.tit.main.bean.course;

import java.io.Serializable;

public class GetFindCourses implements Serializable{

	private static final long serialVersionUID = 1L;
	public String lessonId;
	public String lessonName;
	public String pic;
	/**
	 * Counts and scores are text, so parse them before comparing; as strings, "10" sorts before
	 * "9".
	 */
	public String commentsCount;
	public String avgScore;
	public String starNum;
	public String teacherName;
	public String actor;


	public String getLessonId() {
		return lessonId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getStarNum() {
		return starNum;
	}

	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}
}
