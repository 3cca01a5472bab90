/*
 * Lets one listener handle both the widget tap and the action taps. For an action it receives the
 * PendingIntent instead of having it sent.
 */
package com.wb.alert.sms.simple.notification.widget;

import android.app.PendingIntent;
import android.view.View;

/**
 * A tap on the widget goes to onClick, a tap on one of its action buttons to onActionClick.
 */
public interface NotificationClickListener extends View.OnClickListener {
	void onActionClick(View v, PendingIntent intent);
}
