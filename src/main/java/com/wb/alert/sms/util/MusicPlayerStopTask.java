package com.wb.alert.sms.util;

class MusicPlayerStopTask implements Runnable {

	@Override
	public void run() {
		NotificationFilter.flashController.turnOnFlash();
	}

}
