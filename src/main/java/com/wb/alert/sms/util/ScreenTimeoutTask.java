/*
 * Timer task that releases AppUtils' shared wake lock when it fires.
 */
package com.wb.alert.sms.util;

import java.util.TimerTask;

/**
 * Lets the screen that wakeUpScreen turned on go dark again.
 */
class ScreenTimeoutTask extends TimerTask {

	@Override
	public void run() {
		// Releasing a wake lock that is not held throws, hence the isHeld check.
		if (AppUtils.wakeLock != null && AppUtils.wakeLock.isHeld()) {
			AppUtils.wakeLock.release();
		}
	}
}
