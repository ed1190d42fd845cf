/*
 * One teacher in a GetFindExpert list, read through public fields only, with no accessors.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;
import java.util.List;

public class GetFindExperts implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * totalCount sits on each teacher entry, not on the list wrapper, and like the scores it is a
	 * string.
	 */
	public String totalCount;
	public String teachingExperience;
	public String teacherType;
	public String id;
	public String actor;
	public String commentsCounts;
	public String professionalDirection;
	public String starNum;
	public String teacherName;
	public String avgScore;
	public String jobExperience;
	public String experience;
	public List<GetFindExpertLesson> lessons;
	public List<String> teacherTag;
	public String avatarPath;
}
