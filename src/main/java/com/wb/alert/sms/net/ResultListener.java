package com.wb.alert.sms.net;

public interface ResultListener {

	public abstract void onResult(String s);
}
