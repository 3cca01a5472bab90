/*
 * Starts the app's SMS sending service with the address and message when the button is pressed,
 * then closes SendSmsActivity. Nothing happens while the suggestion list is visible or while
 * either field is empty. A number picked from the suggestions is used as is. Typed text must first
 * pass isValidNumber, or an error toast is shown and the screen stays open.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.util.ToastUtils;

class SendSmsClickListener implements View.OnClickListener {

	final SendSmsActivity activity;
	SendSmsClickListener(SendSmsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.suggestionList.getVisibility() != View.VISIBLE) {
			if (!TextUtils.isEmpty(activity.addressInput.getText()) && !TextUtils.isEmpty(activity.messageInput.getText())) {
				if ("".equals(activity.selectedAddress)) {
					activity.selectedAddress = String.valueOf(activity.addressInput.getText());
					if (!activity.isValidNumber(activity.selectedAddress)) {
						activity.selectedAddress = "";
						ToastUtils.show(activity, R.string.error_number);
						return;
					}
				}
				Intent intent=new Intent();
				intent.putExtra("ADDRESS", activity.selectedAddress);
				intent.putExtra("MESSAGE", activity.messageInput.getText().toString());
				// Setting both the action and the app's own package makes the service intent
				// explicit.
				intent.setAction("com.wb.alert.sms.service.SendSmsService");
				intent.setPackage(activity.getPackageName());
				activity.startService(intent);
				StatService.onEvent(activity, "send_notication_sms", "pass", 1);
				activity.finish();
			}
		}
		
	}

}
