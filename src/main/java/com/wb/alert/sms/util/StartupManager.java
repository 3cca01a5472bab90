/*
 * Lazily created single instance, shared through the synchronized getInstance.
 */
package com.wb.alert.sms.util;

import android.content.Context;

public class StartupManager {

	private static StartupManager sInstance;

	public static synchronized StartupManager getInstance() {
		if (sInstance == null) {
			sInstance = new StartupManager();
		}
		return sInstance;
	}

	public void init(Context context) {
	}
}
