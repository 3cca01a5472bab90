/*
 * Holds the shared list of purchasable keys, read by the payment and startup code, with the paid
 * theme ids taken from ThemeActivity.
 */
package com.wb.alert.sms;

public class Constances {

	/**
	 * What can be bought: three features (PayActivity types 1 and 2) and the paid themes (type 3).
	 * Each start checks them against the secure store (PopupApplication.initPayConfig).
	 */
	public static final String[] payKeys = { "flash_alert", "slide_lock_to_enter", "msg_stay_time",
			ThemeActivity.THEME_IDS[1], ThemeActivity.THEME_IDS[2], ThemeActivity.THEME_IDS[3],
			ThemeActivity.THEME_IDS[4], ThemeActivity.THEME_IDS[5], ThemeActivity.THEME_IDS[6] };
}
