/*
 * Response payload that adds an info block to BaseResponse: a text message plus a setting holding
 * an id and a privacy-open flag.
 */
package com.brameria.tit.set.response;

import com.brameria.tit.framework.bean.BaseResponse;

public class GetSettingResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;
	public Info info;

	public static class Info {
		public String text;
		public Setting setting;

		public static class Setting {
			public int id;
			public boolean allowPrivacyOpen;
		}
	}
}
