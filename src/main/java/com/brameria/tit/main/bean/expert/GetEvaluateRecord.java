/*
 * Comment page: a string total plus the GetEvaluateRecords entries.
 */
package com.brameria.tit.main.bean.expert;

import java.util.List;

public class GetEvaluateRecord {
	
	public String totalCount;
	public List<GetEvaluateRecords> commentsList;

}
