package com.wb.alert.sms;

/**
 * Wraps SplashActivity.enterApp as a Runnable so it can be posted or scheduled.
 */
class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;
	SplashDelayRunnable(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.enterApp();
	}

}
