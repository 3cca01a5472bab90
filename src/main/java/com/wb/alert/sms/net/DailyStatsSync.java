/*
 * Works out which days still need their popup counts uploaded, and starts that upload on a
 * background thread. A day counts as finished once the secure preferences hold a non-empty value
 * under its formatted date. DailyUploadTask sets that value for days with no popups, and
 * BackupReplyCallback sets it when the server answers. Replies from the sender reach
 * BackupReplyCallback through the handler built in RequestSender.
 */
package com.wb.alert.sms.net;

import android.content.Context;
import android.text.TextUtils;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyStatsSync {
	ResultListener listener;

	static String backupTag = "BACKUP";
	RequestSender sender;
	private Context appContext = PopupApplication.getContext()
			.getApplicationContext();

	/**
	 * Field initializers run before this body, including replyCallback, which is declared further
	 * down, so the callback passed here is already built. Building the RequestSender also creates
	 * its handler, so this object must be constructed on a thread with a Looper.
	 */
	public DailyStatsSync() {
		sender = new RequestSender(appContext);
		sender.setReplyCallback(replyCallback);
	}

	public void startUpload() {
		new Thread(new DailyUploadTask(this)).start();
	}

	private ReplyCallback replyCallback = new BackupReplyCallback(this);

	/**
	 * Returns null when no install time is stored. Otherwise it returns the unfinished days from
	 * the install day up to the day before yesterday, capped at 100, plus yesterday if that day is
	 * unfinished. Today is never included. Example: if the app was installed three days before
	 * yesterday and nothing is marked, the result is those three days and yesterday, four entries.
	 */
	public List<String> getPendingDates() {
		List<String> backupDates = new ArrayList<String>();
		String installDate = PopupApplication.getSecurePreferences().getString(
				"installDate");
		String yesterday = AppUtils.formatDateYmd(System.currentTimeMillis()
				- dayMillis);
		if (installDate == null || installDate.equals(""))
			return null;
		// The stored install value is a time in milliseconds that is stepped forward one day at a
		// time. Each step is formatted and compared as a number against yesterday.
		long time = Long.parseLong(installDate);
		int count = 0;
		// collect the days since installation that have not been marked as finished
		while (Long.parseLong(AppUtils.formatDateYmd(time)) < Long
				.parseLong(yesterday)) {
			if (TextUtils.isEmpty(PopupApplication.getSecurePreferences()
					.getString(AppUtils.formatDateYmd(time)))) {
				backupDates.add(AppUtils.formatDateYmd(time));
				count++;
			}
			time += dayMillis;
			if (count >= maxDayCount)
				break;
		}
		if (TextUtils.isEmpty(PopupApplication.getSecurePreferences().getString(
				yesterday)))
			backupDates.add(yesterday);
		return backupDates;
	}

	/**
	 * 86,400,000 ms, so every step keeps the install's time of day.
	 */
	private static long dayMillis = 24 * 60 * 60 * 1000;
	private static int maxDayCount = 100;
}
