/*
 * One parent type name with its serializable GetExpertFieldTypeChlid children.
 */
package com.brameria.tit.main.bean.expert;

import java.io.Serializable;
import java.util.List;

public class GetExpertFieldType implements Serializable{

	public String parentsTypeName;
	public List<GetExpertFieldTypeChlid> childTypes;
}
