/*
 * Disk cache for bitmaps. Each file is named "cache_" plus the MD5 hex of its key, and every
 * file's size is tracked in an access-ordered map. When the cache opens, existing cache files are
 * registered from oldest to newest modification time, so the map order matches past use. put
 * writes a PNG and get decodes one, and both move the entry to the newest end. Whenever the
 * running total exceeds the byte limit, flushCache deletes files from the oldest end until the
 * total fits. put and get are synchronized on the instance.
 */
package com.brameria.tit.main.cacheutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片的磁盘缓存：每个 key 存成目录下一个 PNG 文件，总大小超过上限时先删最久没用的。
 */
public class DiskLruCache {

	private static final String CACHE_FILENAME_PREFIX = "cache_";

	private final File mCacheDir;
	private final long mMaxCacheByteSize;
	/**
	 * Running sum of the sizes in the map. put, get and flushCache each adjust it together with
	 * the map, so the two stay in step.
	 */
	private long mCacheByteSize = 0;
	/** 文件名 → 文件大小，按访问顺序排列，最前面的最久没用 */
	private final Map<String, Long> mLinkedHashMap = new LinkedHashMap<String, Long>(32, 0.75f, true);

	private DiskLruCache(File cacheDir, long maxByteSize) {
		mCacheDir = cacheDir;
		mMaxCacheByteSize = maxByteSize;
		File[] files = cacheDir.listFiles();
		if (files != null) {
			// 已有的文件按修改时间从旧到新登记
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (File f : files) {
				// Files without the prefix are never counted and never deleted by this cache.
				if (f.getName().startsWith(CACHE_FILENAME_PREFIX)) {
					mLinkedHashMap.put(f.getName(), f.length());
					mCacheByteSize += f.length();
				}
			}
			// Trims at once in case the limit is smaller than what is already on disk.
			flushCache();
		}
	}

	/**
	 * 打开（必要时创建）缓存目录。目录不能创建时缓存照样返回，只是写不进去。
	 */
	public static DiskLruCache openCache(File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new DiskLruCache(cacheDir, maxByteSize);
	}

	public synchronized void put(String key, Bitmap data) {
		if (key == null || data == null) {
			return;
		}
		String name = createFileName(key);
		File file = new File(mCacheDir, name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless and ignores the quality value, so the file size depends only on the
			// image.
			data.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// On a write error the entry is not registered and the total stays unchanged.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// Replacing a key first subtracts its old size: a 40 KB entry rewritten at 50 KB raises
		// the total by 10 KB, not 50 KB.
		Long old = mLinkedHashMap.put(name, file.length());
		if (old != null) {
			mCacheByteSize -= old;
		}
		mCacheByteSize += file.length();
		flushCache();
	}

	public synchronized Bitmap get(String key) {
		if (key == null) {
			return null;
		}
		String name = createFileName(key);
		// get 会把这一项移到最近使用
		if (mLinkedHashMap.get(name) == null) {
			return null;
		}
		File file = new File(mCacheDir, name);
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
		// A missing or undecodable file is dropped from the map, its size is subtracted and the
		// file is deleted, so the entry is not tried again.
		if (bitmap == null) {
			Long size = mLinkedHashMap.remove(name);
			mCacheByteSize -= size;
			file.delete();
			return null;
		}
		// Touching the file keeps its modification time in use order, which the constructor relies
		// on to rebuild LRU order the next time the cache opens.
		file.setLastModified(System.currentTimeMillis());
		return bitmap;
	}

	/** 删除最久没用的文件，直到总大小不超过上限 */
	private void flushCache() {
		Iterator<Map.Entry<String, Long>> it = mLinkedHashMap.entrySet().iterator();
		// Iteration starts at the least recently accessed entry. Example: with a limit of 100 and
		// entries of 30, 50 and 40 in that order, the total is 120; only the 30 is removed,
		// leaving 90.
		while (mCacheByteSize > mMaxCacheByteSize && it.hasNext()) {
			Map.Entry<String, Long> eldest = it.next();
			new File(mCacheDir, eldest.getKey()).delete();
			mCacheByteSize -= eldest.getValue();
			// Removing through the iterator keeps the walk over the map valid while entries are
			// deleted.
			it.remove();
		}
	}

	private static String createFileName(String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(CACHE_FILENAME_PREFIX);
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 or UTF-8 is unavailable, the key's hashCode in hex is used as the name
			// instead.
			return CACHE_FILENAME_PREFIX + Integer.toHexString(key.hashCode());
		} catch (IOException e) {
			return CACHE_FILENAME_PREFIX + Integer.toHexString(key.hashCode());
		}
	}
}
