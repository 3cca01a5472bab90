package com.wb.alert.sms;

/**
 * Runnable that enters the app from the splash screen when run.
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
