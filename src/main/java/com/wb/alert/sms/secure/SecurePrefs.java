package com.wb.alert.sms.secure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private store of login data, the install date, the uploaded-day marks and the paid
 * flags. A missing string reads as null.
 */
public class SecurePrefs {
	private final SharedPreferences mPreferences;

	public SecurePrefs(Context context) {
		mPreferences = context.getApplicationContext().getSharedPreferences("secure_prefs",
				Context.MODE_MULTI_PROCESS);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean2(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return mPreferences.getString(key, null);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public void clear() {
		mPreferences.edit().clear().commit();
	}
}
