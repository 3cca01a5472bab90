package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wb.alert.sms.push.PushParse;

/**
 * Runs the action of a push message whose notification was tapped.
 */
public class PushActionService extends Service {

	/** The content of the latest push notification; a tapped intent's own "content" extra comes first. */
	public static String content;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getStringExtra("content") : null;
		if (action == null) {
			action = content;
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
