package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.entity.SmsMessage;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.PopupWindowManager;

import java.util.ArrayList;

/**
 * Watches the SMS store and pops up the unread inbox messages, oldest first, whenever a message
 * newer than the last one shown arrives.
 */
public class SbMZService extends Service {

	private ContentObserver smsObserver;
	private long lastSmsId = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		smsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				checkNewSms();
			}
		};
		getContentResolver().registerContentObserver(AppUtils.smsUri, true, smsObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * Stays quiet while the SMS app is switched off, while a silencing app is in front, in the
	 * hours set as the time filter, and for blocked senders.
	 */
	void checkNewSms() {
		ArrayList<SmsMessage> messages = queryUnreadSms();
		if (messages.isEmpty() || messages.get(messages.size() - 1).get_id() <= lastSmsId)
			return;
		lastSmsId = messages.get(messages.size() - 1).get_id();

		if (!new AppStateManager(getApplicationContext()).isCurrentAppActive(this)
				|| !AppUtils.shouldPopup(this, AppUtils.getDefaultSmsPackage(this))
				|| !AppUtils.isCurrentAppAllowed(this)
				|| AppUtils.isInPopupHours(this))
			return;
		PopupWindowManager.showSmsPopup(this, messages);
	}

	private ArrayList<SmsMessage> queryUnreadSms() {
		ArrayList<SmsMessage> messages = new ArrayList<SmsMessage>();
		DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(AppUtils.smsInboxUri,
					AppUtils.smsProjection, "read=0", null, "date ASC");
			while (cursor != null && cursor.moveToNext()) {
				String address = cursor.getString(2);
				if (dbHelper.isContactForbbiden(address))
					continue;
				messages.add(new SmsMessage(cursor.getLong(0), cursor.getLong(1), address,
						cursor.getLong(3), cursor.getString(4),
						AppUtils.getContactName(address, this)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return messages;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
