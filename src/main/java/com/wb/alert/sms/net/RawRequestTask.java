/*
 * Works like the JSON task but calls HttpApi.requestRaw. The result goes as message 1 to the
 * sender's handler and from there to its reply callback.
 */
package com.wb.alert.sms.net;

import android.os.Message;

import java.util.Map;

class RawRequestTask implements Runnable {
	final RequestSender sender;
	private final Map params;
	private final String url;

	RawRequestTask(RequestSender sender, Map params, String url) {
		this.sender = sender;
		this.params = params;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.obj = HttpApi.requestRaw(params, url);
			message.what = 1;
			if (message.obj == null)
				message.obj = "";
			sender.resultHandler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
