/*
 * Copies a notification's ticker and standard extras fields into a NotificationItem. Without
 * extras only the ticker is set. When the ticker is empty, one is built from the title and text.
 */
package com.wb.alert.sms.simple.notification.loader;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.wb.alert.sms.simple.notification.NotificationInfo;
import com.wb.alert.sms.simple.notification.NotificationItem;

/**
 * Fills an item's texts from the notification's ticker and extras; with no ticker, the ticker is
 * "title: text", or the one of them that is given.
 */
public class InfoLoader {

	public void fillInfo(Context context, NotificationInfo info, NotificationItem item) {
		final Notification n = info.getNotification();
		item.tickerText = n.tickerText;

		final Bundle extras = n.extras;
		// Without extras, the other text fields keep whatever values the item already had.
		if (extras == null) {
			return;
		}
		item.title = extras.getCharSequence(Notification.EXTRA_TITLE);
		item.text = extras.getCharSequence(Notification.EXTRA_TEXT);
		item.bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
		item.textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		item.subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
		item.infoText = extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
		if (TextUtils.isEmpty(item.tickerText)) {
			// Title "Meeting" and text "at 5" give "Meeting: at 5". A title alone gives the title.
			// Without a title the text is used as it is, and it may itself be null.
			item.tickerText = TextUtils.isEmpty(item.title) ? item.text
					: TextUtils.isEmpty(item.text) ? item.title : item.title + ": " + item.text;
		}
	}
}
