/*
 * Serializable record of one evaluation with content, time, score and star level, plus two display
 * flags that both start as false.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

/**
 * 我的评价、课程评价
 */
public class MyEvaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String type;
	public String name;// 课程/讲师
	public String content;
	public String commentTime;
	public int score;// 分数
	public int level;// 星级
	public boolean isShowDel = false;
    public boolean isChecked = false;
}
