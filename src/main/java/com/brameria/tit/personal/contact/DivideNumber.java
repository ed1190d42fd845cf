/*
 * Splits a phone number into an international dialling prefix and the remaining digits, using a
 * key/value table that is loaded once from a raw resource into a Properties object. getInstance
 * creates a single shared instance lazily, and ignores the context passed on later calls.
 * divideNumber takes up to four digits after a "+" or "00" marker and tries ever shorter keys
 * until one is found in the table.
 */
package com.brameria.tit.personal.contact;

import android.content.Context;
import android.content.res.Resources;

import com.brameria.tit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DivideNumber {

	private Properties properties;
	private static DivideNumber divideNumber;
	/**
	 * Instance field reset on each call, so concurrent calls on the shared instance would
	 * overwrite each other's result.
	 */
	private String result = null;
	
	private DivideNumber(Context context){
		if (null == properties) {
			properties = new Properties();
		}
		// If the resource cannot be read, the table stays empty and every later lookup misses.
		try (InputStream in = context.getResources().openRawResource(R.raw.guojiquhao)) {
			properties.load(in);
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static DivideNumber getInstance(Context context){
		if ( divideNumber == null){
			divideNumber = new DivideNumber(context);
		}
		return divideNumber;
	}
	
	/**
	 * 给手机号进行快速分区号
	 */
	public String[] divideNumber(String num) {
		// -1 means no marker, 0 means a leading "+", and 1 means a leading "00".
		int flag = -1;
		String temp;
		String str = num.trim();
		result = null;
		
		// Inputs shorter than four characters come back unchanged with an empty prefix.
		if (str.length() < 4){
			return new String[] {"", str};
		}
		
		//处理 +86 00还有没有区号的开头
		if (str.substring(0, 1).equalsIgnoreCase("+")){
			flag = 0;
		}
		if (str.substring(0, 2).equalsIgnoreCase("00")){
			flag = 1;
		}
		// A number with neither marker is given "+86" as its prefix and returned whole.
		if (flag == -1){
			return new String[] {"+86", str};
		}
		
		if (flag == 0 && str.length() - 1 >= 4){
			temp = str.substring(1, 5);
		}else if (flag == 1 && str.length() - 2 >= 4){
			temp = str.substring(2, 6);
		}else{
			return new String[] {"length no long enough", str};
		}
		
		//手机号此时为temp:以1开头则取4,否则取3
		if (temp.charAt(0) != '1'){
			temp = temp.substring(0, temp.length() - 1);
		}
		// Tries the longest candidate first and drops one digit per miss; if "44" is a key but
		// "442" is not, "442" misses and "44" matches.
		while (result == null && temp.length() != 0) {
			result = properties.getProperty(temp);
			if (result != null){
				break;
			}
			temp = temp.substring(0, temp.length() - 1);
		}
		if (result != null){
			if (flag == 0){
				temp = "+" + temp;
			}
			if(flag == 1){
				temp = "00" + temp;
			}
			// The prefix includes its marker, so for "+4420..." with key "44" the prefix is "+44",
			// the remainder is "20..." and the third element is the table value.
			return new String[] {temp, str.substring(temp.length()), result};
		}
		return new String[] {"", str};
	}
	
}
