/*
 * All values are read once in the constructor from the activity's resources and current
 * orientation, so a rotation needs a new instance; missing platform resources give 0 or false. The
 * getters only report the stored values.
 */
package com.wb.alert.sms.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes and place of the status and navigation bars, read from the platform's dimensions.
 */
class SystemBarConfig {

	private final int mStatusBarHeight;
	private final int mNavigationBarHeight;
	private final int mNavigationBarWidth;
	private final boolean mHasNavigationBar;
	private final boolean mInPortrait;
	private final float mSmallestWidthDp;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		mInPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics dm = res.getDisplayMetrics();
		// Smallest screen side in dp: 1080×1920 at density 3 gives 360, a phone; 600 or more
		// counts as a tablet.
		mSmallestWidthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
		mStatusBarHeight = getDimension(res, "status_bar_height");
		mHasNavigationBar = hasNavBar(res);
		mNavigationBarHeight = mHasNavigationBar
				? getDimension(res, mInPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		mNavigationBarWidth = mHasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 for an unknown name, which this turns into a size of 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean hasNavBar(Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return false;
		}
		boolean show = res.getBoolean(id);
		// StatusBarTinter.mainKeysProperty overrides the platform setting: "1" means no navigation
		// bar and "0" forces one, while any other value keeps the resource.
		if ("1".equals(StatusBarTinter.mainKeysProperty)) {
			show = false;
		} else if ("0".equals(StatusBarTinter.mainKeysProperty)) {
			show = true;
		}
		return show;
	}

	boolean hasNavigationBar() {
		return mHasNavigationBar;
	}

	int getStatusBarHeight() {
		return mStatusBarHeight;
	}

	/**
	 * Phones put the navigation bar at the right side in landscape; tablets keep it at the bottom.
	 */
	boolean isNavigationAtBottom() {
		// Example: a 360 dp phone in landscape gives false, a side bar; a 600 dp tablet gives true
		// in either orientation.
		return mSmallestWidthDp >= 600 || mInPortrait;
	}

	int getNavigationBarHeight() {
		return mNavigationBarHeight;
	}

	int getNavigationBarWidth() {
		return mNavigationBarWidth;
	}
}
