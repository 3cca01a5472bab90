/*
 * Receives NotificationHandler events, with eventType using the codes listed at its dispatchEvent.
 */
package com.wb.alert.sms.simple.notification;

public interface NotificationEventListener {
	void onNotificationEvent(NotificationHandler sender, NotificationInfo info, int eventType);
}
