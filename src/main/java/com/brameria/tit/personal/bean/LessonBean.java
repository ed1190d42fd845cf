/*
 * Serializable record of one lesson: lesson and teacher text, a picture path, comment count, star
 * level and average score.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

public class LessonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String lessonId;// 课程
	public String lessonName;// 课程
	public String teacherName;// 讲师
	public String teacherActor;// 讲师
	public String pic;
	public int commentsCount;
	public double level;
	public double avgScore;// 平均分
}
