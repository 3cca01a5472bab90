/*
 * Receives the text of each daily upload reply before the backup tag is checked.
 */
package com.wb.alert.sms.net;

public interface ResultListener {

	void onResult(String result);
}
