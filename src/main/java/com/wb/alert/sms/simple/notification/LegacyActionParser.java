/*
 * Always returns null rather than an empty array, so callers must treat null as meaning no
 * actions.
 */
package com.wb.alert.sms.simple.notification;

import android.app.Notification;

/**
 * Before KitKat a Notification exposes no actions, so there is nothing to copy.
 */
class LegacyActionParser extends ActionParser {
	@Override
	public NotificationAction[] parseActions(Notification notification) {
		return null;
	}
}
