// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.multipart.content.StringBody: a text
// part of a multipart entity (UTF-8 by default), handed on to Apache httpmime.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.io.UnsupportedEncodingException;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text) throws UnsupportedEncodingException {
		super(text, ContentType.create("text/plain", "UTF-8"));
	}
}
