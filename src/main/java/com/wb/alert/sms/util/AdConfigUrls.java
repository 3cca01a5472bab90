/*
 * Holds the ad configuration URL, built from the server base URL.
 */
package com.wb.alert.sms.util;

public class AdConfigUrls {
	/**
	 * Reading baseUrl runs the static block in ServerUrls first, so the base is already set here.
	 */
	public static final String adConfigUrl = ServerUrls.baseUrl
			+ "ad_config_free.json";
}
