/*
 * Holds one app-wide constant, kept as a boxed Integer.
 */
package com.wb.alert.sms.util;

public class SmsConstants {

	/**
	 * Id of the quick-send notification.
	 */
	public static final Integer requestCode = Integer.valueOf(1001);
}
