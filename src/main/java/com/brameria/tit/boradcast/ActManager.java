package com.brameria.tit.boradcast;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActManager {
	/**
	 * 返回当前activity的类名
	 */
	public static String getCurrentActivity(Context cxt) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task, so index 0 is the top task; from API 21 the
		// list is empty while the app has no screen open.
		List<ActivityManager.RunningTaskInfo> aList = am.getRunningTasks(1);
		if (aList.isEmpty()) {
			return "";
		}
		ComponentName cn = aList.get(0).topActivity;
		return cn.getShortClassName();
	}
    
	/**
	 * 返回当前前台应用的包名
	 */
	public static String getCurrentApp(Context cxt) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> aList = am.getRunningTasks(1);
		// Same lookup as getCurrentActivity, but returns the package instead of the short class
		// name; from API 21 only the app's own tasks are listed, none while it has no screen open.
		if (aList.isEmpty()) {
			return "";
		}
		ComponentName cn = aList.get(0).topActivity;
		return cn.getPackageName();
	}
}
