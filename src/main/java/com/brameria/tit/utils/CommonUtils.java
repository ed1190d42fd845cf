/*
 * Offers a null-or-empty check for lists and a static registry of open activities, kept in
 * insertion order in a LinkedHashMap with an optional tag (null when untagged). Activities are
 * added and removed individually, and clearActivity finishes either all of them or only those with
 * a given tag.
 */
package com.brameria.tit.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共工具: 列表判空与打开中的界面登记
 */
public class CommonUtils {
	/** 打开中的界面及其标签(无标签为null) */
	private static Map<Activity, String> activities = new LinkedHashMap<Activity, String>();

	public static boolean isListNull(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** 登记界面(BaseActivity创建时调用) */
	public static void addActivity(Activity activity) {
		// Adds only when absent, so an untagged add does not wipe a tag set earlier.
		if (!activities.containsKey(activity)) {
			activities.put(activity, null);
		}
	}

	/** 以标签登记界面, 供clearActivity(tag)关闭 */
	public static void addActivity(String tag, Activity activity) {
		// Overwrites any earlier tag for this activity.
		activities.put(activity, tag);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有登记的界面 */
	public static void clearActivity() {
		// Iterates over a copy, so the map can change while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activities.keySet())) {
			activity.finish();
		}
		activities.clear();
	}

	/** 关闭以该标签登记的界面 */
	public static void clearActivity(String tag) {
		for (Map.Entry<Activity, String> entry : new ArrayList<Map.Entry<Activity, String>>(activities.entrySet())) {
			// The tag must not be null. Untagged entries hold null and never match.
			if (tag.equals(entry.getValue())) {
				entry.getKey().finish();
				activities.remove(entry.getKey());
			}
		}
	}
}
