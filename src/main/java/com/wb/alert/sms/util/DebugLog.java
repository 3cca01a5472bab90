/*
 * Sends debug messages to logcat under a single fixed tag.
 */
package com.wb.alert.sms.util;

import android.util.Log;

public class DebugLog {

	private static final String TAG = "SmsPopup";

	public static void print(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
