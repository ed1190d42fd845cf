/*
 * Settings for a network image loader: file suffix, connect timeout, thread count, cache
 * directory, second-level cache size and a debug flag.
 */
package com.brameria.tit.framework.cacheimage;

class Constants {
	public static final String WHOLESALE_CONV = ".png";

	public static final int CONNECT_TIMEOUT = 60;
	public static final int MAX_THREADS = 2;
	public static final String TAG = "NetWorkImageView";
	public static final String IMAGE_CACHE_DIR = "kerun/pic";
	public final static int LEVEL_TWO_CACHE_CAPACITY = 10;
	public static final boolean DEBUG = true;
}
