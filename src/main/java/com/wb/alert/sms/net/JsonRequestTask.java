/*
 * Runs on a worker thread and fetches the URL with HttpApi.requestJson and the given parameters.
 * The result is posted as a message with code 1 to the sender's handler, which passes it to the
 * reply callback on that handler's thread.
 */
package com.wb.alert.sms.net;

import android.os.Message;

import java.util.Map;

class JsonRequestTask implements Runnable {
	final RequestSender sender;
	private final Map params;
	private final String url;

	JsonRequestTask(RequestSender sender, Map params, String url) {
		this.sender = sender;
		this.params = params;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.obj = HttpApi.requestJson(params, url);
			message.what = 1;
			sender.resultHandler.sendMessage(message);
		} catch (Exception exception) {
			// When the request throws, no message is posted, so the callback never hears about
			// this request.
			exception.printStackTrace();
		}
	}
}
