package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's logger registry (obfuscated name kept as the app calls it):
 * holds the logger that the stand-in client writes to.
 */
public class b {

	private static com.xiaomi.a.a.b.a logger;

	public static void a(Context context, com.xiaomi.a.a.b.a newLogger) {
		logger = newLogger;
	}

	static void log(String message) {
		if (logger != null) {
			logger.a(message);
		}
	}
}
