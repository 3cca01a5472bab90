/*
 * Dispatches MainActivity's handler messages: what 1 runs the first-start routine, what 3 ends the
 * splash and starts the app, and any other code does nothing. Returning false lets the Handler's
 * own handleMessage run as well.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.wb.alert.sms.net.DailyStatsSync;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.weibo.WeiboUnreadChecker;

class MainHandlerCallback implements Handler.Callback {

	final MainActivity activity;
	
	MainHandlerCallback(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onFirstStart();
			break;
		case 3:
			activity.dismissSplash();
			// When tryAutoEnable returns false, RootActivity is opened instead of the main view.
			// Background services, the stats upload and the unread check start in both cases.
			if (!AppUtils.tryAutoEnable(activity.getApplicationContext())) {
				activity.startActivity(new Intent(activity, RootActivity.class));
			}else{
				activity.goToMain();
			}
			AppUtils.startBackgroundServices(activity.getApplicationContext());
			new DailyStatsSync().startUpload();
			new WeiboUnreadChecker(activity).check();
			break;
		default:
			break;
		}
		return false;
	}

}
