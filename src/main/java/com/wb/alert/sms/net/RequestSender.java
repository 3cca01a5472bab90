/*
 * Starts one new thread per request, in JSON, text or raw form, and routes every result through
 * its handler to the single reply callback. Results arrive in the order the requests finish, not
 * the order they were sent.
 */
package com.wb.alert.sms.net;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class RequestSender {
	public ReplyCallback replyCallback;
	Handler resultHandler;
	private Context context;

	/**
	 * The handler binds to the Looper of the thread that runs this constructor, and that thread is
	 * where callbacks run.
	 */
	public RequestSender(Context context) {
		resultHandler = new ResultHandler(this);
		this.context = context;
	}

	public void sendRequest(Map<String, String> params, String url) {
		new Thread(new JsonRequestTask(this, params, url)).start();
	}

	public void sendRequestText(Map<String, String> params, String url) {
		new Thread(new TextRequestTask(this, params, url)).start();
	}

	public void sendRequestRaw(Map<String, String> params, String url) {
		new Thread(new RawRequestTask(this, params, url)).start();
	}

	/**
	 * The callback is read each time a result is delivered, so replacing it also affects requests
	 * that are already running.
	 */
	public void setReplyCallback(ReplyCallback replyCallback) {
		this.replyCallback = replyCallback;
	}
}
