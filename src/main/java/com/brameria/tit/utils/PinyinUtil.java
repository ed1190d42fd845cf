/*
 * Converts Chinese characters to lowercase pinyin without tones, passing any other character
 * through unchanged.
 */
package com.brameria.tit.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(pinyin4j)
 */
public class PinyinUtil {

	/** 汉字换成无声调拼音, 其他字符原样保留; 没有名字时为"#"(归入#组) */
	public static String getPinyin(String str) {
		if (str == null || str.length() == 0) {
			// Null or empty input returns "#", the group label for nameless entries.
			return "#";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				// A character with several readings takes the first one. A character with no
				// reading returns null or empty and is appended as-is, so "张三A" becomes
				// "zhangsanA".
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
