/*
 * Process-wide map from string keys to soft references to bitmaps, so the garbage collector may
 * reclaim an image under memory pressure while the key stays in the map.
 */
package com.brameria.tit.main.cacheutils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageSoftReference {
	private static ImageSoftReference mSoftReference;

	private Map<String, SoftReference<Bitmap>> mMap = null;

	private ImageSoftReference() {
		mMap = new HashMap<String, SoftReference<Bitmap>>();
	}

	public static ImageSoftReference getInstance() {
		if (mSoftReference == null) {
			mSoftReference = new ImageSoftReference();
		}
		return mSoftReference;
	}

	public void putSoftReference(String key, Bitmap bitmap) {
		mMap.put(key, new SoftReference<Bitmap>(bitmap));
	}

	public Bitmap getSoftReference(String key) {
		SoftReference<Bitmap> reference = mMap.get(key);
		// Returns null both for an unknown key and for one whose bitmap was cleared; cleared
		// entries are never removed from the map.
		return reference != null ? reference.get() : null;
	}

}
