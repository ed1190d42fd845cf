/*
 * Serializable holder for a single text string, with a fixed serialization version.
 */
package com.brameria.tit.main.bean.course;

import java.io.Serializable;

public class GetCollectionCInfo implements Serializable{

	private static final long serialVersionUID = -7342029449376220372L;
	public String text;
}
