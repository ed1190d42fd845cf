/*
 * Serializable tag holding only a name; the no-argument constructor leaves tagName null, and the
 * other two set it.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

public class Tag implements Serializable {
	private static final long serialVersionUID = 2684657309332033242L;

	public String tagName;

	public Tag() {

	}

	public Tag(String name) {
		this.tagName = name;
	}

	public Tag(int position, String name) {
		this.tagName = name;
	}

}
