/*
 * Process-wide singleton that layers three bitmap caches: an in-memory LRU, the soft-reference map
 * that receives the LRU's evicted entries, and a disk cache at the shared path capped at
 * MAXBYTESIZE. putLru writes to memory and disk, while getLru tries memory, then soft references,
 * then disk, and returns null if all three miss.
 */
package com.brameria.tit.main.cacheutils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

public class ImageLruCache {
	private static ImageLruCache mCache;

	private LruCache<String, Bitmap> mLru = null;

	private DiskLruCache mDisk;

	private ImageLruCache() {
		// The budget is a quarter of the heap limit, counted in bytes to match sizeOf; a 256 MiB
		// heap gives 67,108,864.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 4);
		mLru = new LruCache<String, Bitmap>(maxMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// LruCache passes evicted=true for size trims and for evictAll, so those bitmaps
				// move to soft references; remove() in evictOne passes false, so that bitmap is
				// dropped.
				if (evicted) {
					ImageSoftReference.getInstance().putSoftReference(key,
							oldValue);
				}
				super.entryRemoved(evicted, key, oldValue, newValue);
			}

		};
		mDisk = DiskLruCache.openCache(new File(Constant.DISK_CACHE_PATH),
				Constant.MAXBYTESIZE);
	}

	public static ImageLruCache getInstance() {
		if (mCache == null) {
			mCache = new ImageLruCache();
		}
		return mCache;
	}

	public void putLru(String key, Bitmap value) {
		mLru.put(key, value);
		mDisk.put(key, value);
	}

	public Bitmap getLru(String key) {
		Bitmap bitmap = mLru.get(key);
		if (bitmap == null) {
			bitmap = ImageSoftReference.getInstance().getSoftReference(key);
			if (bitmap == null) {
				bitmap = mDisk.get(key);
			}
		}
		return bitmap;
	}

	public void evictAll() {
		mLru.evictAll();
	}

	public void evictOne(String key) {
		mLru.remove(key);
	}
}
