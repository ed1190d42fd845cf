package com.brameria.tit.framework.application;

import com.brameria.tit.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader的显示选项
 */
public class ImageLoaderOptions {
	/** 头像等小图 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.cardhead).showImageForEmptyUri(R.drawable.cardhead)
			.showImageOnFail(R.drawable.cardhead).cacheInMemory(true).cacheOnDisk(true).build();
	/** 讲师、课程等大图 */
	public static DisplayImageOptions options_big = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.morentu).showImageForEmptyUri(R.drawable.morentu)
			.showImageOnFail(R.drawable.morentu).cacheInMemory(true).cacheOnDisk(true).build();
}
