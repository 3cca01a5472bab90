package com.wb.alert.sms;

class RefreshAllRunnable implements Runnable{
	final PopupApplication application;
	RefreshAllRunnable(PopupApplication application){
		this.application = application;
	}
	@Override
	public void run() {
		// Three fixed items are refreshed first, then the theme last.
		application.refreshItem("flash_alert");
        application.refreshItem("slide_lock_to_enter");
        application.refreshItem("msg_stay_time");
		application.refreshTheme();
	}
}
