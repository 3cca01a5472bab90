package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wb.alert.sms.push.PushParse;

/**
 * Runs the action of a push message whose notification was tapped.
 */
public class PushActionService extends Service {

	/** The content of the latest push notification; a tap runs its own intent's "content" extra. */
	public static String content;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new PushParse(intent.getStringExtra("content")).action(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
