package com.wb.alert.sms.preference;

public interface OnRefreshPayitem {

	void onRefresh(String payKey);
}
