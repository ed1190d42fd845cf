/*
 * Serializable payload pairing a text string with a teacherCollectId string.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;

public class GetCollection implements Serializable{

	private static final long serialVersionUID = -7482081534998410888L;
	
	public String text;
	public String teacherCollectId;

}
