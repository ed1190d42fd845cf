/*
 * Serializable record of one invited teacher; SpecialManAdapter shows its name, actor, comment
 * count, pic, level, avgScore and comma-separated teacherTag list.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

/**
 * 特邀名师
 */
public class SpecialManBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String teacherName;// 讲师姓名
	public String actor;// 介绍
	public int commentsCount;
	public String professionalDirection;
	public double level;
	public String pic;
	public String teacherId;
	public String teacherTag;// 讲师标签
	public double avgScore;
}
