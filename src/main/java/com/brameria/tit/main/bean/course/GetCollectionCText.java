/*
 * Serializable payload pairing a text string with a lessonCollectId string.
 */
package com.brameria.tit.main.bean.course;

import java.io.Serializable;

public class GetCollectionCText implements Serializable{

	private static final long serialVersionUID = 1L;
	public String text;
	public String lessonCollectId;
}
