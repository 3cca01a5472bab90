/*
 * Turns screen-on, screen-off and user-present broadcasts into calls on the host's
 * screenStateListener. Any other action is only logged.
 */
package com.wb.alert.sms.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

	private String lastAction = null;
	private final ScreenEventHost host;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is read on every broadcast, so it must be non-null whenever this receiver
		// is registered for these actions.
		lastAction = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
			host.screenStateListener.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
			host.screenStateListener.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
			host.screenStateListener.onUserPresent();
		}else{
			DebugLog.print("hehehehehehehe");
		}
	}

	ScreenStateReceiver(ScreenEventHost host) {
		super();
		this.host = host;
	}
}
