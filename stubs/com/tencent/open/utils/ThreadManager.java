package com.tencent.open.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Tencent QQ SDK's worker thread (obfuscated name kept as the app calls it):
 * a() is a handler on one background thread.
 */
public class ThreadManager {

	private static Handler handler;

	public static synchronized Handler a() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("qq-sdk");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}
}
