/*
 * Wraps one StatusBarNotification together with a NotificationItem holding its display data.
 * prepare must run before the item is read. markShown, dismiss and open track and end the
 * notification's life in the popups, and every removal goes through NotificationHelper.remove.
 * dismiss also cancels the status bar entry through the FuckMZService instance when one exists.
 */
package com.wb.alert.sms.simple.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.util.AppUtils;

/**
 * One posted notification and the display data taken from it.
 */
@SuppressLint("NewApi")
public class NotificationInfo {

	private final StatusBarNotification notification;
	private final NotificationItem item = new NotificationItem();
	private boolean shown;

	private NotificationInfo(StatusBarNotification notification) {
		this.notification = notification;
	}

	public static NotificationInfo fromStatusBarNotification(StatusBarNotification notification) {
		return new NotificationInfo(notification);
	}

	public void prepare(Context context) {
		// Fills the item from this notification, so its display data is ready before a widget
		// binds it.
		item.populate(context, this, true);
	}

	public NotificationItem getItem() {
		return item;
	}

	public String getPackageName() {
		return notification.getPackageName();
	}

	public Notification getNotification() {
		return notification.getNotification();
	}

	public StatusBarNotification getStatusBarNotification() {
		return notification;
	}

	public boolean isClearable() {
		return notification.isClearable();
	}

	/**
	 * True once a popup has displayed this notification.
	 */
	public boolean isShown() {
		return shown;
	}

	public void markShown() {
		shown = true;
	}

	public void markRemoved() {
		item.cancelLoading();
	}

	/**
	 * Clears the original from the status bar when it is clearable and drops it from the popups.
	 */
	public void dismiss() {
		FuckMZService service = FuckMZService.instance;
		// With no service instance or a notification that can't be cleared, the status bar entry
		// stays and only the popup copy is removed.
		if (service != null && isClearable()) {
			service.cancelNotification(notification.getKey());
		}
		NotificationHelper.remove(this);
	}

	/**
	 * Sends the content intent. An auto-cancel notification is dismissed as the status bar would.
	 */
	public void open() {
		final Notification n = getNotification();
		// The intent is sent before any removal, so it goes out even when the notification is then
		// cancelled.
		AppUtils.sendPendingIntent(n.contentIntent);
		if (AppUtils.hasFlag(n.flags, Notification.FLAG_AUTO_CANCEL)) {
			dismiss();
		} else {
			NotificationHelper.remove(this);
		}
	}
}
