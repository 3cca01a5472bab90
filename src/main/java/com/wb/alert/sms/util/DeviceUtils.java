/*
 * Static checks of the running Android version and the device maker; several public names share
 * one test, so they all change together when isSupported changes.
 */
package com.wb.alert.sms.util;

import android.os.Build;

public class DeviceUtils {

	public static boolean isKitKatOrLater() {
		// API 19 and later; supportsTransitions uses the same test.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean supportsTransitions() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean isMeizu() {
		return AppUtils.isMeizuDevice();
	}

	/**
	 * The notification listener (FuckMZService), which can read and cancel other apps'
	 * notifications, exists from Android 4.3 on.
	 */
	public static boolean isSupported() {
		// API 18.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	public static boolean isScreenNotificationCancelable() {
		return isSupported();
	}

	public static boolean isDialogNotificationCancelable() {
		return isSupported();
	}

	/**
	 * With the notification listener the accessibility service is not needed to read
	 * notifications, so its explanation is hidden.
	 */
	public static boolean shouldHideServiceDetail() {
		return isSupported();
	}
}
