/*
 * Callback for NotificationItem changes; changeType is 1 for app icon, 2 for importance and 3 for
 * big picture.
 */
package com.wb.alert.sms.simple.notification;

public interface NotificationItemListener {
    void onNotificationDataChanged(NotificationItem item, int changeType);
}
