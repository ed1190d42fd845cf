/*
 * Serializable wrapper around a list of CookieSerializable entries, the form in which
 * CookieStoreUtil writes cookies to disk and reads them back; lookups scan the list in order.
 */
package com.brameria.tit.framework.network.cookie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cookie存储仓库(串行化)
 */
public class CookieStoreSerializable implements Serializable {
	/**
	 * 串行版本ID
	 */
	private static final long serialVersionUID = 3478092028363707130L;
	/**
	 * cookie列表
	 */
	private List<CookieSerializable> cookies = new ArrayList<CookieSerializable>();

	/**
	 * 获得cookie列表
	 */
	public List<CookieSerializable> getCookies() {
		// Returns the live list, not a copy, so CookieStoreUtil can change stored entries in place
		// through it.
		return cookies;
	}

	/**
	 * 添加cookie
	 * 
	 * @param cookie
	 */
	public void add(CookieSerializable cookie) {
		// Null cookies are dropped here, so add never puts null into the list.
		if (cookie != null) {
			cookies.add(cookie);
		}
	}

	/**
	 * 清空cookie仓库
	 */
	public void clear() {
		cookies.clear();
	}

	/**
	 * 是否包含cookie
	 * 
	 * @param cookie
	 * @return true:是,false:否
	 */
	public Boolean contains(CookieSerializable cookie) {
		return cookies.contains(cookie);
	}

	/**
	 * 是否包含cookie名字
	 * 
	 * @param cookieName
	 * @return true:是,false:否
	 */
	public Boolean containsName(String cookieName) {
		Boolean result = false;
		for (CookieSerializable cookie : cookies) {
			// Name match is exact and case-sensitive; the first hit ends the scan.
			if (cookie.getName().equals(cookieName)) {
				result = true;
				break;
			}
		}
		return result;
	}

}
