/*
 * A generic server response whose info holds a single text field.
 */
package com.brameria.tit.framework.bean;

public class SubBaseResponse extends BaseResponse{
	private static final long serialVersionUID = 8212220861311671780L;
	public Info info;
	public static class Info{
		public String text;
	}
}
