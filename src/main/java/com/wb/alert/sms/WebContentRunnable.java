package com.wb.alert.sms;

import com.wb.alert.sms.push.html.WebViewParser;

class WebContentRunnable implements Runnable {
	final PushDetailActivity activity;
	private final Object result;
	WebContentRunnable(PushDetailActivity activity, Object result){
		this.activity = activity;
		this.result = result;
	}
	@Override
	public void run() {
		// Only a StringBuffer result is rendered; onContentLoaded still runs for null or any other
		// type.
		if (result != null && result instanceof StringBuffer) {
			WebViewParser webViewParser = new WebViewParser((StringBuffer) result);
            webViewParser.show(activity.webView);
		}
		activity.onContentLoaded();
	}
}
