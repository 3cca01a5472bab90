/*
 * Hands out a single lazily created LruCache keyed by image URL through getInstance, with its size
 * counted in bytes rather than in entries.
 */
package com.wb.alert.sms.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image cache shared by the popups: the most recent bitmaps, up to 4 MB.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private static BitmapCache instance;

	/**
	 * The limit is 4 MB in bytes: a 500×500 ARGB_8888 bitmap takes 1,000,000 bytes, so about four
	 * fit before the least recently used one is dropped.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
