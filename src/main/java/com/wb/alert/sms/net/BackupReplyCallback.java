package com.wb.alert.sms.net;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.DebugLog;

class BackupReplyCallback implements ReplyCallback {
	private final DailyStatsSync sync;

	BackupReplyCallback(DailyStatsSync dailystatssync) {
		sync = dailystatssync;
	}

	@Override
	public void onReceived(Object obj) {
		if (sync.listener != null)
			sync.listener.onResult(obj.toString());
		if (obj.toString().contains(DailyStatsSync.backupTag)) {
			String arr[] = obj.toString().split(":");
			DebugLog.print((new StringBuilder("finished:")).append(arr[1])
					.toString());
			PopupApplication.getSecurePreferences().putString(arr[1], "1");
		}
	}
}
