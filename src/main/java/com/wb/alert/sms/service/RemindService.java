package com.wb.alert.sms.service;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.wb.alert.sms.util.AppUtils;

/**
 * The unread reminder: while it runs ("unread_alert" on), it sounds the notification tone every
 * five minutes as long as the SMS inbox holds unread messages.
 */
public class RemindService extends Service {
	static final long INTERVAL = 5 * 60 * 1000;
	private final Handler mHandler = new Handler();

	private final Runnable mRemind = new Runnable() {
		@Override
		public void run() {
			if (!TextUtils.isEmpty(AppUtils.getUnreadSmsIds(RemindService.this))) {
				Ringtone tone = RingtoneManager.getRingtone(RemindService.this,
						RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				if (tone != null) {
					tone.play();
				}
			}
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mHandler.removeCallbacks(mRemind);
		mHandler.postDelayed(mRemind, INTERVAL);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mRemind);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
