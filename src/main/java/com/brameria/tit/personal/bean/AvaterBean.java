/*
 * Avatar upload response that adds to BaseResponse an info object holding a filepath and a text
 * field.
 */
package com.brameria.tit.personal.bean;

import com.brameria.tit.framework.bean.BaseResponse;

/**
 * 上传头像返回的图片路径
 */
public class AvaterBean extends BaseResponse {
	public Info info;

	public static class Info {
		public String text;
		public String filepath;
	}
}
