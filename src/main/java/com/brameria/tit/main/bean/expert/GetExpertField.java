package com.brameria.tit.main.bean.expert;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable, but GetExpertFieldTypeChlid does not, so Java serialization of a
 * populated child list would fail.
 */
public class GetExpertField implements Serializable{

	public List<GetExpertFieldType> types;
}
