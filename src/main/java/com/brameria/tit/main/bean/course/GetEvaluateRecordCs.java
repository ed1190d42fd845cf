/*
 * One course comment, with the same string fields as GetEvaluateRecords in the expert package.
 */
package com.brameria.tit.main.bean.course;

public class GetEvaluateRecordCs {

	public String commentTime;
	public String content;
	public String level;
	public String username;
	public String id;
	public String userPhoto;
	public String userId;
}
