/*
 * Comment page for a course: a string total plus the GetEvaluateRecordCs entries.
 */
package com.brameria.tit.main.bean.course;

import java.util.List;

public class GetEvaluateRecordC {
	
	public String totalCount;
	public List<GetEvaluateRecordCs> commentsList;

}
