package com.wb.alert.sms;

import java.util.Arrays;

class ThemeRefreshRunnable implements Runnable {
	final PopupApplication application;
	private final String key;
	ThemeRefreshRunnable(PopupApplication application, String key){
		this.application = application;
		this.key = key;
	}
	@Override
	public void run() {
		// Keys listed in ThemeActivity.themeKeys redraw the whole theme; any other key refreshes
		// only its own item.
		if (Arrays.asList(ThemeActivity.themeKeys).contains(key)) {
			application.refreshTheme();
		} else {
			application.refreshItem(key);
		}
	}
}
