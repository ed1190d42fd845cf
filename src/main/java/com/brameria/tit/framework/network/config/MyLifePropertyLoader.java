package com.brameria.tit.framework.network.config;

import android.content.Context;

import com.brameria.tit.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * MyLife属性文件加载器
 */
public class MyLifePropertyLoader {
	/**
	 * 属性文件资源映射
	 */
	private static Map<String, Integer> MyLifePropertyMap = new HashMap<String, Integer>();

	/**
	 * mylife属性文件键名
	 */
	private static String mylife_PROPERTY_KEY = "mylife";

	static {
		MyLifePropertyMap.put(mylife_PROPERTY_KEY, R.raw.mylife_property);
	}

	/**
	 * 属性文件实例
	 */
	private static Properties properties = null;

	/**
	 * 当前环境句柄
	 */
	private Context context = null;
	/**
	 * mylife属性文件加载器
	 */
	private static MyLifePropertyLoader instance = null;

	/**
	 * 私有构造函数
	 * 
	 * @param context
	 */
	private MyLifePropertyLoader(Context context) {
		this.context = context;
		// The properties instance is static but is replaced on each construction. Construction
		// happens only once, through getInstance.
		MyLifePropertyLoader.properties = new Properties();
	}

	/**
	 * 获得本类实例
	 * 
	 * @param context
	 */
	public static MyLifePropertyLoader getInstance(Context context) {
		// This is not synchronized, so two threads calling it first could each build and load an
		// instance. The context passed on later calls is ignored.
		if (instance == null) {
			instance = new MyLifePropertyLoader(context);
			// A failed load is only printed. The loader stays cached with empty properties, so
			// every getter falls back to its default for the life of the process.
			try (InputStream in = instance.context.getResources()
					.openRawResource(MyLifePropertyMap.get(mylife_PROPERTY_KEY))) {
				properties.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * 获得属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性,不存在时返回默认值
	 */
	public Object get(String key, Object defaultValue) {
		try {
			// Only a non-null string replaces the default. A key with an empty value still wins
			// over the default.
			String value = properties.getProperty(key);
			if (value != null) {
				defaultValue = value;
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * 获得属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性值
	 */
	public String getString(String key, String defaultValue) {
		String result = defaultValue;
		try {
			// Properties.load reads the stream as ISO-8859-1. Re-encoding to bytes and decoding as
			// UTF-8 recovers text stored as UTF-8 in the raw file. On failure the untouched
			// default is returned.
			result = new String(get(key, defaultValue).toString().getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获得整型属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性值
	 */
	public int getInteger(String key, int defaultValue) {
		// A value that is not a valid integer makes parseInt throw NumberFormatException to the
		// caller. The default only applies when the key is absent. The same holds for the long and
		// double getters.
		return Integer.parseInt(get(key, defaultValue).toString());
	}

	/**
	 * 从配置中获取长整型属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性值
	 */
	public long getLong(String key, long defaultValue) {
		return Long.parseLong(get(key, defaultValue).toString());
	}

	/**
	 * 获得双精度类型属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性值
	 */
	public double getDouble(String key, double defaultValue) {
		return Double.parseDouble(get(key, defaultValue).toString());
	}

	/**
	 * 从配置中获取布尔属性
	 * 
	 * @param key
	 * @param defaultValue
	 * @return 属性值
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		// Any text other than "true", ignoring case, yields false, so a malformed value is never
		// reported as an error.
		return Boolean.valueOf(get(key, defaultValue).toString());
	}

}
