/*
 * Keeps one MyLifeConfig in a static field shared by the whole process; the getter returns
 * whatever was last set, or null before any set.
 */
package com.brameria.tit.framework.network.config;

/**
 * MyLife属性类
 */
public class MyLifeProperty {
	/**
	 * mylife配置
	 */
	private static MyLifeConfig mylifeConfig = null;

	/**
	 * 取出MyLife配置信息
	 * 
	 * @return MyLife配置信息
	 */
	public static MyLifeConfig getmylifeConfig() {
		return MyLifeProperty.mylifeConfig;
	}

	/**
	 * 存入MyLife配置信息
	 * 
	 * @param mylifeConfig
	 *            MyLife配置信息
	 */
	public static void setmylifeConfig(MyLifeConfig mylifeConfig) {
		MyLifeProperty.mylifeConfig = mylifeConfig;
	}

}
