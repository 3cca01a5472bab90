package com.wb.alert.sms;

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
