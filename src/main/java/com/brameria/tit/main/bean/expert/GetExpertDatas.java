/*
 * Full detail record for one teacher: two nested lists plus single-string attributes. Most fields
 * have a public getter and setter, while serviceId and teacherCollectId are read and written only
 * through the public fields. Because the fields are public, direct access and the accessors reach
 * the same value. A field that is never assigned stays null.
 */
package com.brameria.tit.main.bean.expert;

import java.util.List;

public class GetExpertDatas {

	/**
	 * Both lists hold whatever reference was last assigned, so later edits to a list passed to
	 * setLessons or setOtherServices show up here.
	 */
	public List<GetExpertDataLessons> lessons;
	public List<GetPDOtherServices> otherServices;
	/**
	 * price, counts and scores such as avgScore and viewCount are strings, so arithmetic or
	 * sorting needs parsing first; nothing here checks for empty or non-numeric text.
	 */
	public String price;
	public String commentsCount;
	public String kefuMobile;
	public String serviceId;
	public String avatarPath;
	public String actor;
	public String city;
	public String teacherType;
	public String viewCount;
	public String starNum;
	public String experience;
	public String jobExperience;
	public String teachingExperience;
	public String professionalDirection;
	public String name;
	public String avgScore;
	/**
	 * Shares its name with GetCollection.teacherCollectId.
	 */
	public String teacherCollectId;

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getStarNum() {
		return starNum;
	}

	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getJobExperience() {
		return jobExperience;
	}

	public void setJobExperience(String jobExperience) {
		this.jobExperience = jobExperience;
	}

	public String getKefuMobile() {
		return kefuMobile;
	}

	public void setKefuMobile(String kefuMobile) {
		this.kefuMobile = kefuMobile;
	}

	public String getTeachingExperience() {
		return teachingExperience;
	}

	public void setTeachingExperience(String teachingExperience) {
		this.teachingExperience = teachingExperience;
	}

	public String getProfessionalDirection() {
		return professionalDirection;
	}

	public void setProfessionalDirection(String professionalDirection) {
		this.professionalDirection = professionalDirection;
	}

	public String getTeacherType() {
		return teacherType;
	}

	public void setTeacherType(String teacherType) {
		this.teacherType = teacherType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public List<GetExpertDataLessons> getLessons() {
		return lessons;
	}

	public void setLessons(List<GetExpertDataLessons> lessons) {
		this.lessons = lessons;
	}

	public List<GetPDOtherServices> getOtherServices() {
		return otherServices;
	}

	public void setOtherServices(List<GetPDOtherServices> otherServices) {
		this.otherServices = otherServices;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
