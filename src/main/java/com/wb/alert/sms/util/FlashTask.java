/*
 * Runnable that flashes the light through NotificationFilter's shared FlashController.
 */
package com.wb.alert.sms.util;

class FlashTask implements Runnable {

	@Override
	public void run() {
		NotificationFilter.flashController.turnOnFlash();
	}

}
