/*
 * One shared Universal Image Loader option set for image views.
 */
package com.wb.alert.sms.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wb.alert.sms.R;

/**
 * RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
 */
public class ImageOptions {

	/**
	 * Cached in memory and on disk; the theme box shows while loading and when a load fails.
	 */
	public static final DisplayImageOptions loadingOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.theme_box).showImageOnFail(R.drawable.theme_box)
			.showImageForEmptyUri(R.drawable.theme_box).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
