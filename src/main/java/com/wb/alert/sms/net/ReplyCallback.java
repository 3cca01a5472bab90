package com.wb.alert.sms.net;

public interface ReplyCallback {

	public abstract void onReceived(Object obj);
}
