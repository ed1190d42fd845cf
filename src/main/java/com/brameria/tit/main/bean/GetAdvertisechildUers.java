/*
 * Serializable class with no fields beyond its serialization version constant.
 */
package com.brameria.tit.main.bean;

import java.io.Serializable;

public class GetAdvertisechildUers implements Serializable{

	private static final long serialVersionUID = 1L;
}
