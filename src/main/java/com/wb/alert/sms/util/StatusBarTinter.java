/*
 * Draws colored views behind the status and navigation bars of an activity whose window is
 * translucent. The constructor decides which bars are translucent from the theme attributes and
 * the window flags, measures the bars through SystemBarConfig, and adds a hidden view for each one
 * to the decor view. The setters then show and color the status bar view. Both views start hidden
 * with a semi-transparent white background.
 */
package com.wb.alert.sms.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTinter {
	/**
	 * Set once when the class loads, from the qemu.hw.mainkeys system property read through
	 * reflection. It stays null before KitKat or when the lookup fails.
	 */
	static String mainKeysProperty;
	private final SystemBarConfig systemBarConfig;
	private boolean statusBarVisible;
	private View statusBarView;
	private View navigationBarView;
	private boolean translucentStatus;
	private boolean translucentNavigation;

	static {
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
			try {
				Method getMethod = Class.forName("android.os.SystemProperties")
						.getDeclaredMethod("get", String.class);
				getMethod.setAccessible(true);
				mainKeysProperty = (String) getMethod.invoke(null,
						"qemu.hw.mainkeys");
			} catch (Throwable e) {
				mainKeysProperty = null;
			}
		}
	}

	/**
	 * Window flags can only turn translucency on over the theme values, never off. Before KitKat
	 * both flags stay false, so no views are added and the setters do nothing.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public StatusBarTinter(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
			TypedArray typedArray = activity
					.obtainStyledAttributes(new int[] {
							android.R.attr.windowTranslucentStatus,
							android.R.attr.windowTranslucentNavigation });
			try {
				translucentStatus = typedArray.getBoolean(0, false);
				translucentNavigation = typedArray.getBoolean(1, false);
			} finally {
				// Recycled in finally so the array is released even if a read throws; it must not
				// be used after this point.
				typedArray.recycle();
			}
			WindowManager.LayoutParams layoutParams = win.getAttributes();
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & layoutParams.flags) != 0) {
				translucentStatus = true;
			}
			if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNavigation = true;
			}
		}

		systemBarConfig = new SystemBarConfig(activity, translucentStatus,
				translucentNavigation);
		// With no navigation bar there is nothing to draw behind, so no navigation view is added.
		if (!systemBarConfig.hasNavigationBar()) {
			translucentNavigation = false;
		}
		if (translucentStatus) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (translucentNavigation) {
			addNavigationBarView(activity, decorViewGroup);
		}
	}

	/**
	 * statusBarView exists only when translucentStatus is true, which is why both setters check
	 * that flag before touching the view.
	 */
	public void setStatusBarVisible(boolean visible) {
		this.statusBarVisible = visible;
		if (translucentStatus) {
			statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarColor(int color) {
		if (translucentStatus) {
			this.statusBarView.setBackgroundColor(color);
		}
	}

	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, systemBarConfig.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar sits on the side, the status strip stops short of it by the
		// bar's width, so the two views do not overlap.
		if (translucentNavigation && !systemBarConfig.isNavigationAtBottom()) {
			params.rightMargin = systemBarConfig.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);
		// An alpha of 0x99 is 153 out of 255, about 60 percent opaque white.
		statusBarView.setBackgroundColor(0x99FFFFFF);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	/**
	 * With the navigation bar at the bottom, the view is a full-width strip as tall as the bar.
	 * Otherwise it is a full-height column as wide as the bar, pinned to the right.
	 */
	private void addNavigationBarView(Context context, ViewGroup decorViewGroup) {
		navigationBarView = new View(context);

		FrameLayout.LayoutParams params;
		if (systemBarConfig.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					systemBarConfig.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(
					systemBarConfig.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navigationBarView.setLayoutParams(params);
		navigationBarView.setBackgroundColor(0x99FFFFFF);
		navigationBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navigationBarView);
	}
	

}
