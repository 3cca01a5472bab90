/*
 * Receives a request's result object on the thread of the RequestSender's handler.
 */
package com.wb.alert.sms.net;

public interface ReplyCallback {

	void onReceived(Object obj);
}
