/*
 * register stores the listener in a package-visible field and registers a ScreenStateReceiver
 * built around this host; unregister removes it again. The two calls must be paired on the same
 * Context.
 */
package com.wb.alert.sms.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes screen on, screen off and unlock broadcasts to one listener while registered.
 */
public class ScreenEventHost {

	private final Context mContext;
	private final ScreenStateReceiver mReceiver = new ScreenStateReceiver(this);
	ScreenStateListener screenStateListener;

	public ScreenEventHost(Context context) {
		mContext = context;
	}

	public void register(ScreenStateListener listener) {
		screenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mReceiver, filter);
	}

	public void unregister() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so call
		// this once and only after register.
		mContext.unregisterReceiver(mReceiver);
	}
}
