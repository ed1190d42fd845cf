/*
 * Regex checks for a mainland mobile number and an email address; null input fails both.
 */
package com.brameria.tit.framework.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class VerifyCheck {
	/**
	 * Eleven digits in total: a 1, then a digit from 3 to 9, then nine more. "13123456789" passes
	 * and "12123456789" fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 11位大陆手机号 */
	public static boolean isMobilePhoneVerify(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isEmailVerify(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
