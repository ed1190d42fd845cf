/*
 * Single-field holder for a text string.
 */
package com.brameria.tit.main.bean.expert;

public class GetCollectionText {
	
	public String text;
}
