package com.wb.alert.sms.net;

import android.os.Message;

import java.util.Map;

class JsonRequestTask implements Runnable {
	final RequestSender sender;
	private final Map params;
	private final String action;

	JsonRequestTask(RequestSender requestsender, Map map, String s) {
		sender = requestsender;
		params = map;
		action = s;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.obj = HttpApi.requestJson(params, action);
			message.what = 1;
			sender.resultHandler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
