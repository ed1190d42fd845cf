package com.brameria.tit.main.bean.expert;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with GetExpertFieldType and GetExpertFieldTypeChlid, so a populated field
 * list can be written whole.
 */
public class GetExpertField implements Serializable{

	public List<GetExpertFieldType> types;
}
