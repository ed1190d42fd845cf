/*
 * Holds one existence entry per user name from a lookup.
 */
package com.brameria.tit.login.bean;

import java.util.List;

/**
 * 用户是否存在,null,正常
 * 
 */
public class GetChecking {
	public List<GetCheckings> existList;
}
