package com.wb.alert.sms;

import com.wb.alert.sms.preference.FlagListener;

class ItemChangeListener implements FlagListener {

	final PopupApplication application;
	
	ItemChangeListener(PopupApplication application){
		this.application = application;
	}
	
	@Override
	public void onKeyResult(String key, boolean newValue) {
		// Only a change to true refreshes the item; false is ignored.
		if (newValue) {
			application.refreshItem(key);
		}
	}
}
