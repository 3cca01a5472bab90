/*
 * Static helpers that read a bitmap pixel by pixel with getPixel, so their cost grows with the
 * pixel count.
 */
package com.wb.alert.sms.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapUtils {

	/**
	 * True when every pixel is fully transparent.
	 */
	public static boolean isBlank(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Stops at the first pixel with any opacity.
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
					return false;
				}
			}
		}
		return true;
	}

	public static Bitmap copyBitmap(Bitmap bitmap) {
		// getConfig can be null for some bitmaps, hence the ARGB_8888 fallback; the copy is
		// immutable.
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		return bitmap.copy(config, false);
	}

	/**
	 * The mean colour of the pixels that are not mostly transparent; black when there are none.
	 */
	public static int getDominantColor(Bitmap bitmap) {
		// Long sums cannot overflow even on very large bitmaps.
		long r = 0, g = 0, b = 0, count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				// Pixels under half opacity are left out of the mean.
				if (Color.alpha(c) < 128) {
					continue;
				}
				r += Color.red(c);
				g += Color.green(c);
				b += Color.blue(c);
				count++;
			}
		}
		if (count == 0) {
			return Color.BLACK;
		}
		// Example: one opaque red pixel and one opaque blue pixel give (127, 0, 127), because the
		// division truncates.
		return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
	}
}
