/*
 * One comment, with the same string fields as the course package's GetEvaluateRecordCs.
 */
package com.brameria.tit.main.bean.expert;

public class GetEvaluateRecords {

	public String commentTime;
	public String content;
	public String level;
	public String username;
	public String id;
	public String userPhoto;
	public String userId;
}
