/*
 * A lazily created singleton keeps the current theme colour in memory, starting at the first
 * palette entry until setThemeColor is called; the other colour getters all derive from it.
 */
package com.wb.alert.sms.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Holds the app's theme colour in memory. The saved value lives in the pref theme_color, which the
 * application and AppUtils.initScreenMetrics load into it.
 */
public class ThemeManager {

	public static final String blackBackgroundColor = "#000000";
	public static final String classicBackgroundColor = "#ffffff";

	private static final int[] THEME_COLORS = { 0xff2196f3, 0xff009688, 0xff4caf50, 0xffff9800,
			0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff607d8b };

	private static ThemeManager sInstance;

	private int mThemeColor = THEME_COLORS[0];

	public static synchronized ThemeManager getInstance() {
		if (sInstance == null) {
			sInstance = new ThemeManager();
		}
		return sInstance;
	}

	public int[] getThemeColors() {
		// Returns the palette array itself, so writing an entry changes it for every caller.
		return THEME_COLORS;
	}

	public int getThemeColor() {
		return mThemeColor;
	}

	public void setThemeColor(int color) {
		mThemeColor = color;
	}

	public int getTimeColor() {
		return mThemeColor;
	}

	public int getTextColor() {
		return mThemeColor;
	}

	public int getColorWithAlpha(int alpha) {
		// Keeps the theme's RGB and replaces its alpha: 0x80 with 0xff2196f3 gives 0x802196f3.
		// Only the low eight bits of alpha survive the shift.
		return (alpha << 24) | (mThemeColor & 0x00ffffff);
	}

	public Drawable getActionBarDrawable() {
		// A new drawable on each call.
		return new ColorDrawable(mThemeColor);
	}
}
