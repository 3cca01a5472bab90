/*
 * Callbacks for the screen-on, screen-off and user-present broadcasts, dispatched by
 * ScreenStateReceiver.
 */
package com.wb.alert.sms.util;

public interface ScreenStateListener {
	void onScreenOn();

	void onScreenOff();

	void onUserPresent();
}
