/*
 * Delivers results from the worker threads to the sender's reply callback on the Looper this
 * handler was created on. Only message code 1 is acted on.
 */
package com.wb.alert.sms.net;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	private final RequestSender sender;

	ResultHandler(RequestSender sender) {
		// The no-argument Handler constructor uses the current thread's Looper, and it throws if
		// that thread has none.
		super();
		this.sender = sender;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			if (sender.replyCallback != null)
				sender.replyCallback.onReceived(message.obj);
			break;
		}
	}
}
