// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.multipart.content.FileBody: a file part
// of a multipart entity, handed on to Apache httpmime.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file) {
		super(file);
	}
}
