package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wb.alert.sms.push.PushParse;

/**
 * Runs the action of a push message whose notification was tapped.
 */
public class PushActionService extends Service {

	/** The content of the latest push notification, as its pending intent's extras hold it too. */
	public static String content;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = content;
		if (action == null && intent != null) {
			action = intent.getStringExtra("content");
		}
		new PushParse(action).action(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
