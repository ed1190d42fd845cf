/*
 * Blank-string checks, in which whitespace alone counts as empty, plus a cleaner for phone numbers
 * typed in different formats.
 */
package com.brameria.tit.framework.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null、空串或只有空白时为true */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 同isNullOrEmpty */
	public static boolean isEmptyOrNull(String str) {
		return isNullOrEmpty(str);
	}

	/** 同isNullOrEmpty */
	public static boolean isNull(String str) {
		return isNullOrEmpty(str);
	}

	/**
	 * True only for text that has at least one non-whitespace character.
	 */
	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	/** 去掉手机号中的空格、横线与+86前缀 */
	public static String castMobile(String mobile) {
		if (mobile == null) {
			return "";
		}
		// Whitespace and hyphens are removed before the prefix test, so "+86 131-2345-6789"
		// becomes "+8613123456789" and then "13123456789".
		String result = mobile.replaceAll("[\\s-]", "");
		if (result.startsWith("+86")) {
			result = result.substring(3);
		}
		return result;
	}
}
