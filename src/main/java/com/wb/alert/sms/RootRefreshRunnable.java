package com.wb.alert.sms;

/**
 * Wraps refreshStatus so it can be posted as a Runnable.
 */
class RootRefreshRunnable implements Runnable{

	final RootActivity activity;
	
	RootRefreshRunnable(RootActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshStatus();
	}

}
