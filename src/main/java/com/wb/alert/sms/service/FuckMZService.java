package com.wb.alert.sms.service;

import android.annotation.SuppressLint;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.wb.alert.sms.simple.apppoptop.HeadsUpManager;
import com.wb.alert.sms.simple.notification.NotificationHandler;
import com.wb.alert.sms.simple.notification.NotificationInfo;

/**
 * The notification listener. Each notification another app posts goes to NotificationHandler,
 * which pops it up (heads-up window, dialog or lock-screen list); a removal takes it down. The
 * popups clear originals through the inherited cancelNotification.
 */
@SuppressLint("NewApi")
public class FuckMZService extends NotificationListenerService {

	public static FuckMZService instance;

	private HeadsUpManager headsUpManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		headsUpManager = new HeadsUpManager(this);
		headsUpManager.register();
	}

	@Override
	public void onDestroy() {
		headsUpManager.unregister();
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		NotificationHandler.getInstance().onNotificationPosted(this,
				NotificationInfo.fromStatusBarNotification(sbn), sbn, 0, headsUpManager);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		NotificationHandler.getInstance().onNotificationRemoved(
				NotificationInfo.fromStatusBarNotification(sbn));
	}
}
