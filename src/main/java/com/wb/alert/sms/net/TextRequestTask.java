/*
 * Works like the JSON task but calls HttpApi.requestText. The result goes as message 1 to the
 * sender's handler and from there to its reply callback.
 */
package com.wb.alert.sms.net;

import android.os.Message;

import java.util.Map;

class TextRequestTask implements Runnable {
	final RequestSender sender;
	private final Map params;
	private final String url;

	TextRequestTask(RequestSender sender, Map params, String url) {
		this.sender = sender;
		this.params = params;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.obj = HttpApi.requestText(params, url);
			message.what = 1;
			if (message.obj == null)
				message.obj = "";
			sender.resultHandler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
