/*
 * Drives PayActivity's result display and countdown from handler messages: 1 shows the result, 0
 * shows the payment error text, and 2 counts down one second.
 */
package com.wb.alert.sms;

import android.os.Handler;
import android.os.Message;

class PayTimerHandlerCallback implements Handler.Callback {
	final PayActivity activity;
	
	PayTimerHandlerCallback(PayActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showResult();
			break;
		case 2:
			// Each tick re-posts itself one second later until the count reaches zero and then
			// closes the screen; from 3 it shows 2, 1 and 0, then finishes.
			activity.remainingSeconds--;
			activity.timeText.setText(String.format(activity.getString(R.string.pay_time), activity.remainingSeconds));
			if (activity.remainingSeconds <= 0) {
				activity.handler.removeMessages(2);
				activity.finish();
			} else {
				activity.handler.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		case 0:
			activity.contentText.setText(activity.getString(R.string.pay_error_message));
			break;
		default:
			break;
		}
		return false;
	}

}
