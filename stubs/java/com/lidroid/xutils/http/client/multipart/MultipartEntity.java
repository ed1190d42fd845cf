// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.multipart.MultipartEntity: a
// multipart/form-data request entity, handed on to Apache httpmime.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.entity.mime.HttpMultipartMode;

import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	public MultipartEntity() {
		// Part headers (a file's name) in UTF-8, as xUtils writes them.
		super(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
	}
}
