/*
 * String-keyed bag of arbitrary objects that can be serialized and read back through typed
 * getters. Each numeric and Boolean getter turns the stored value into text with toString and
 * parses it. It returns the caller's default when the key is absent or the text does not parse.
 */
package com.brameria.tit.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BundleObject implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Map<String, Object> objs = new HashMap<String, Object>();

	public void put(String key, Object obj)
	{
		objs.put(key, obj);
	}

	public Object get(String key)
	{
		return objs.get(key);
	}

	public String getString(String key)
	{
		return objs.get(key) != null ? objs.get(key).toString() : null;
	}

	public String getString(String key,String defaultResult)
	{
		return objs.get(key) != null ? objs.get(key).toString() : defaultResult;
	}

	/**
	 * A missing key throws inside the try and yields the default. A present value that is not
	 * "true" in any letter case gives false, not the default: "TRUE" gives true, "yes" gives
	 * false.
	 */
	public Boolean getBoolean(String key, Boolean defaultResult)
	{
		Boolean result = defaultResult;

		try
		{
			result = Boolean.parseBoolean(get(key).toString().toLowerCase());
		}
		catch (Exception ex) { }

		return result;
	}

	/**
	 * For example "12" returns 12, while "12.5" or a value beyond int range throws
	 * NumberFormatException and returns defaultResult.
	 */
	public int getInt(String key, int defaultResult)
	{
		int result = defaultResult;

		try
		{
			result = Integer.parseInt(get(key).toString().toLowerCase());
		}
		catch (Exception ex) { }

		return result;
	}

	public double getDouble(String key, double defaultResult)
	{
		double result = defaultResult;

		try
		{
			result = Double.parseDouble(get(key).toString().toLowerCase());
		}
		catch (Exception ex) { }

		return result;
	}

	public float getFloat(String key, float defaultResult)
	{
		float result = defaultResult;

		try
		{
			result = Float.parseFloat(get(key).toString().toLowerCase());
		}
		catch (Exception ex) { }

		return result;
	}

	public long getLong(String key, long defaultResult)
	{
		long result = defaultResult;

		try
		{
			result = Long.parseLong(get(key).toString().toLowerCase());
		}
		catch (Exception ex) { }

		return result;
	}


	/**
	 * Lists entries as "[key = value] " in HashMap iteration order; an empty map falls back to
	 * Object's class-and-hash text.
	 */
	@Override
	public String toString()
	{
		Iterator<Map.Entry<String, Object>> iter = objs.entrySet().iterator();
		String result = "";

		while (iter.hasNext())
		{
			Map.Entry<String, Object> en = iter.next();
			result += "[" + en.getKey() + " = " + en.getValue() + "] ";
		}

		if (result.equals("")) result = super.toString();

		return result;
	}

}
