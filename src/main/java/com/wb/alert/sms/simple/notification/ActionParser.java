/*
 * Abstract strategy that turns a platform Notification into this package's NotificationAction
 * array.
 */
package com.wb.alert.sms.simple.notification;

import android.app.Notification;

public abstract class ActionParser {
    public abstract NotificationAction[] parseActions(Notification notification);
}
