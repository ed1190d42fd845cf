/*
 * Shared settings for the image cache: a JSON service endpoint, a disk-cache limit of 1024 × 1024
 * bytes, and a cache folder under external storage.
 */
package com.brameria.tit.main.cacheutils;

import android.os.Environment;

import java.io.File;

public class Constant {

	public static final String JSON_URL = "http://10.0.170.201:8080/MyService/data.json";

	public static final long MAXBYTESIZE = 1024 * 1024;

	public static final String DISK_CACHE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "1509cache";

}
