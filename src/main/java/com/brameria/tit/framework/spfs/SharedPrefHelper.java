/*
 * Keeps the login flag, user id, user name, nickname, head image path and search history in one
 * private SharedPreferences file, reached through a lazily created process-wide instance. Every
 * getter and setter fetches the preferences from the application object again. Each setter writes
 * a single key with commit, which blocks until the value is stored.
 */
package com.brameria.tit.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.tit.framework.application.SoftApplication;

/**
 * 本地保存的登录状态与用户信息
 */
public class SharedPrefHelper {
	private static final String SP_NAME = "tit_config";
	private static final String IS_LOGIN = "isLogin";
	private static final String USER_ID = "userId";
	private static final String USER_NAME = "userName";
	private static final String NIKE_NAME = "nikeName";
	private static final String HEAD_IMG_PATH = "headImgPath";
	private static final String HISTORY = "searchHistory";

	private static SharedPrefHelper sharedPrefHelper;

	/**
	 * synchronized so that two threads calling this for the first time cannot create two
	 * instances.
	 */
	public static synchronized SharedPrefHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SharedPrefHelper();
		}
		return sharedPrefHelper;
	}

	/** 每次取当前应用的SharedPreferences */
	private SharedPreferences sp() {
		// Needs the static SoftApplication.softApplication reference to be assigned before any
		// call; MODE_PRIVATE keeps the file readable by this app only.
		return SoftApplication.softApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public boolean getIsLogin() {
		return sp().getBoolean(IS_LOGIN, false);
	}

	public void setIsLogin(boolean isLogin) {
		sp().edit().putBoolean(IS_LOGIN, isLogin).commit();
	}

	public int getUserId() {
		// -1 means no user id has been stored yet, for example before the first successful login.
		return sp().getInt(USER_ID, -1);
	}

	public void setUserId(int userId) {
		sp().edit().putInt(USER_ID, userId).commit();
	}

	public String getUserName() {
		// The string getters for name, nickname and head image return "" when nothing is stored,
		// unlike the history getter.
		return sp().getString(USER_NAME, "");
	}

	public void setUserName(String userName) {
		sp().edit().putString(USER_NAME, userName).commit();
	}

	public String getNikeName() {
		return sp().getString(NIKE_NAME, "");
	}

	public void setNikeName(String nikeName) {
		sp().edit().putString(NIKE_NAME, nikeName).commit();
	}

	public String getHeadImgPath() {
		return sp().getString(HEAD_IMG_PATH, "");
	}

	public void setHeadImgPath(String headImgPath) {
		sp().edit().putString(HEAD_IMG_PATH, headImgPath).commit();
	}

	/** 搜索历史, 以逗号分隔; 没有时为null */
	public String getHistoryString() {
		return sp().getString(HISTORY, null);
	}

	public void setHistoryString(String history) {
		sp().edit().putString(HISTORY, history).commit();
	}
}
