// Stand-in for xUtils 2.x com.lidroid.xutils.BitmapUtils: loads an image into an ImageView by
// handing on to Universal Image Loader (which the application initialises), reporting to an xUtils
// BitmapLoadCallBack.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
	private final Context context;
	private boolean diskCacheEnabled = true;
	private boolean memoryCacheEnabled = true;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Universal Image Loader's own configuration, made by the application, sizes its thread pool. */
	public BitmapUtils configThreadPoolSize(int size) {
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultConfig.setBitmapConfig(config);
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
		final BitmapDisplayConfig config = defaultConfig;
		callBack.onPreLoad(container, uri, config);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(memoryCacheEnabled).cacheOnDisk(diskCacheEnabled)
				.bitmapConfig(config.getBitmapConfig())
				.displayer(new BitmapDisplayer() {
					// Unlike Universal Image Loader's displayers, which put the bitmap into the
					// view, this one only passes it to onLoadCompleted, so the picture appears
					// only if the callback sets it.
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
						callBack.onLoadCompleted(container, uri, bitmap, config, from(loadedFrom));
					}
				}).build();
		ImageLoader.getInstance().displayImage(uri, container, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				callBack.onLoadStarted(container, uri, config);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Drawable failed = loadFailedImage == 0 ? null : context.getResources().getDrawable(loadFailedImage);
				config.setLoadFailedDrawable(failed);
				callBack.onLoadFailed(container, uri, failed);
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				callBack.onLoading(container, uri, config, total, current);
			}
		});
	}

	private static BitmapLoadFrom from(LoadedFrom loadedFrom) {
		if (loadedFrom == LoadedFrom.MEMORY_CACHE) {
			return BitmapLoadFrom.MEMORY_CACHE;
		}
		return loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
	}
}
