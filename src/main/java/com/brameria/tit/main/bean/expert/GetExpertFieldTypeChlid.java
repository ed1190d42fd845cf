/*
 * Leaf of the field type tree: a child type name and a tag string, each with a getter and setter
 * over the public field.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;

public class GetExpertFieldTypeChlid implements Serializable{

	public String childTypeName;
	public String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getChildTypeName() {
		return childTypeName;
	}

	public void setChildTypeName(String childTypeName) {
		this.childTypeName = childTypeName;
	}
}
