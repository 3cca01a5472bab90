/*
 * Static helpers for NotificationInfo: an identity check on the fields the status bar keys by, and
 * a removal call that forwards to the NotificationHandler singleton.
 */
package com.wb.alert.sms.simple.notification;

import android.annotation.SuppressLint;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class NotificationHelper {

	/**
	 * Same package, id and tag, as the status bar keys them. A null side never matches.
	 */
	public static boolean isSameNotification(NotificationInfo a, NotificationInfo b) {
		if (a == null || b == null) {
			return false;
		}
		StatusBarNotification x = a.getStatusBarNotification();
		StatusBarNotification y = b.getStatusBarNotification();
		// TextUtils.equals treats two null tags as equal, so untagged notifications with the same
		// id and package match.
		return x.getId() == y.getId()
				&& TextUtils.equals(x.getPackageName(), y.getPackageName())
				&& TextUtils.equals(x.getTag(), y.getTag());
	}

	public static void remove(NotificationInfo info) {
		NotificationHandler.getInstance().onNotificationRemoved(info);
	}
}
