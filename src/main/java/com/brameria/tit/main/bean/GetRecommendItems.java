/*
 * Serializable data for one home-page recommendation, with every field held as a string and
 * exposed through getters as well.
 */
package com.brameria.tit.main.bean;

import java.io.Serializable;

/**
 * 首页的一条推荐：index 为 "1".."3"，type 为 "讲师" 或 "课程"。
 */
public class GetRecommendItems implements Serializable{

	private static final long serialVersionUID = 1L;

	public String index;
	public String pic;
	public String id;
	public String type;
	public String name;
	public String title;
	/**
	 * avgScore, commentsCount and starNum are kept as strings, so they can be displayed without
	 * conversion but must be parsed before any arithmetic.
	 */
	public String avgScore;
	public String tag;
	public String commentsCount;
	public String starNum;

	public String getIndex() {
		return index;
	}

	public String getPic() {
		return pic;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public String getTag() {
		return tag;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public String getStarNum() {
		return starNum;
	}
}
