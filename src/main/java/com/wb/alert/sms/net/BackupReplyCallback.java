/*
 * Handles replies to the daily upload requests. The text of each reply goes to the sync's listener
 * when one is set. When that text contains the backup tag, its second colon-separated field is
 * stored as a key with value "1", which getPendingDates then treats as a finished day.
 */
package com.wb.alert.sms.net;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.DebugLog;

class BackupReplyCallback implements ReplyCallback {
	private final DailyStatsSync sync;

	BackupReplyCallback(DailyStatsSync sync) {
		this.sync = sync;
	}

	@Override
	public void onReceived(Object obj) {
		if (sync.listener != null)
			sync.listener.onResult(obj.toString());
		if (obj.toString().contains(DailyStatsSync.backupTag)) {
			// Example: the reply "BACKUP:abc" splits into "BACKUP" and "abc", so "abc" is the key
			// that gets marked.
			String[] parts = obj.toString().split(":");
			DebugLog.print("finished:" + parts[1]);
			PopupApplication.getSecurePreferences().putString(parts[1], "1");
		}
	}
}
