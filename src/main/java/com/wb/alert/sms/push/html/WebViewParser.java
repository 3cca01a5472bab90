package com.wb.alert.sms.push.html;

import android.webkit.WebView;

/**
 * Renders a content page that was fetched as text in a WebView.
 */
public class WebViewParser {

	private final StringBuffer html;

	public WebViewParser(StringBuffer html) {
		this.html = html;
	}

	public void show(WebView webView) {
		webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}
}
