package com.brameria.tit.utils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		// "@" sorts before everything and "#" after; when both sides are special, the first test
		// wins, so compare("@","@") returns -1.
		if (o1.equals("@") || o2.equals("#")) {
			return -1;
		} else if (o1.equals("#") || o2.equals("@")) {
			return 1;
		} else {
			return o1.compareTo(o2);
		}
	}

}
