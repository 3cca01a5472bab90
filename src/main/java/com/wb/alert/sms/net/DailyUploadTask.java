/*
 * Runs on its own thread and walks the pending days, reading each day's popup count from the
 * database. A day with popups is sent as a text request together with the login username, and it
 * is marked done only when the reply arrives. A day with no popups is marked done at once. A day
 * with popups but no login is left pending for a later run.
 */
package com.wb.alert.sms.net;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.db.DbHelper;

import java.util.HashMap;
import java.util.Map;

class DailyUploadTask implements Runnable {
	private final DailyStatsSync sync;

	DailyUploadTask(DailyStatsSync sync) {
		this.sync = sync;
	}

	@Override
	public void run() {
		try {
			for (String date : sync.getPendingDates()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("date", date);
				int count = DbHelper.getInstance(PopupApplication.getContext())
						.getDatePopCount(date);
				params.put("count", String.valueOf(count));
				params.put("username", AppUtils.getLoginUsername());
				// Waits half a second per day to space out the requests, since each one is sent on
				// its own new thread.
				Thread.sleep(500L);
				if (count != 0 && AppUtils.getLoginUsername() != null
						&& !AppUtils.getLoginUsername().equals("")) {
					sync.sender.sendRequestText(params,
							ServerUrls.dailyDataUrl);
					continue;
				}
				// days without popups need no upload and are marked as finished
				if (count == 0)
					PopupApplication.getSecurePreferences().putString(date, "1");
			}
		} catch (Exception exception) {
			// Any exception ends the whole run, and the remaining days stay pending.
			exception.printStackTrace();
		}
	}
}
