package com.brameria.tit.utils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		// "@" sorts before everything and "#" after; equal names, special or not, are equal.
		if (o1.equals(o2)) {
			return 0;
		} else if (o1.equals("@") || o2.equals("#")) {
			return -1;
		} else if (o1.equals("#") || o2.equals("@")) {
			return 1;
		} else {
			return o1.compareTo(o2);
		}
	}

}
