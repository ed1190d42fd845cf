/*
 * Hashes a string's UTF-8 bytes with MD5 and renders each of the 16 bytes as two lowercase hex
 * digits.
 */
package com.brameria.tit.framework.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class CrcUtil {

	/** 32位小写十六进制MD5 */
	public static String MD5(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff turns a negative byte such as -1 into 255, printed "ff"; %02x pads 10 to
			// "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
