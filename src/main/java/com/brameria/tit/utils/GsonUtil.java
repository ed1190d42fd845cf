/*
 * Lazily creates one Gson on first call and returns that same instance afterwards.
 */
package com.brameria.tit.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 */
public class GsonUtil {
	private static Gson gson;

	public static Gson getInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
