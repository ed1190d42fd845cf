/*
 * One lookup entry: a user name and whether it exists.
 */
package com.brameria.tit.login.bean;

public class GetCheckings {
	public boolean exist;// 是否存在
	public String username;
}
