package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.wb.alert.sms.util.AppUtils;

/**
 * Sends the text in extra MESSAGE to extra ADDRESS and records it in the SMS store as sent.
 */
public class SendSmsService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String address = intent.getStringExtra("ADDRESS");
		String message = intent.getStringExtra("MESSAGE");
		SmsManager.getDefault().sendTextMessage(address, null, message, null, null);
		AppUtils.insertSmsRecord(getApplicationContext(), address, message, 1);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
