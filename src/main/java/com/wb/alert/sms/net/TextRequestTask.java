package com.wb.alert.sms.net;

import android.os.Message;

import java.util.Map;

class TextRequestTask implements Runnable {
	final RequestSender sender;
	private final Map params;
	private final String action;

	TextRequestTask(RequestSender requestsender, Map map, String s) {
		sender = requestsender;
		params = map;
		action = s;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.obj = HttpApi.requestText(params, action);
			message.what = 1;
			if (message.obj == null)
				message.obj = "";
			sender.resultHandler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
