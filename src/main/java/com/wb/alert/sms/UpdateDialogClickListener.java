/*
 * Dialog click handler that opens the given URL with a VIEW intent and records a
 * click_update_count event with the Baidu stat service.
 */
package com.wb.alert.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mobstat.StatService;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    private final String url;
	final MainActivity activity;
    UpdateDialogClickListener(MainActivity activity,
            String url) {
		this.activity=activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        StatService.onEvent(activity, "click_update_count", "pass", 1);
    }

}
