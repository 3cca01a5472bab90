/*
 * Lock checks read the secure preferences, and startPayActivity passes a row's details to
 * PayActivity as intent extras.
 */
package com.wb.alert.sms.util;

import android.app.Activity;
import android.content.Intent;

import com.wb.alert.sms.PayActivity;
import com.wb.alert.sms.PopupApplication;

/**
 * The paid settings rows: a row whose key is in featureKeys stays locked until PayActivity has
 * stored its flag in the secure store.
 */
public class SettingsHelper {

	public static final String[] featureKeys = { "flash_alert", "msg_stay_time", "slide_lock_to_enter" };

	public static boolean isFeatureDisabled(String key) {
		// An absent flag reads as false, so every feature starts locked.
		return !PopupApplication.getSecurePreferences().getBoolean(key, false);
	}

	public static void startPayActivity(String payName, String payKey, int point, Activity activity, int payType) {
		Intent intent = new Intent(activity, PayActivity.class);
		// The extra names are used exactly as spelled; the receiving side reads them by these
		// keys.
		intent.putExtra("payName", payName);
		intent.putExtra("payPonit", point);
		intent.putExtra("payKey", payKey);
		intent.putExtra("payTYPE", payType);
		activity.startActivity(intent);
	}
}
