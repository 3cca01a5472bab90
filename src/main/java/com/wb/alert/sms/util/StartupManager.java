package com.wb.alert.sms.util;

import android.content.Context;

public class StartupManager {

	private static StartupManager sInstance;

	private Context mContext;

	public static synchronized StartupManager getInstance() {
		if (sInstance == null) {
			sInstance = new StartupManager();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
