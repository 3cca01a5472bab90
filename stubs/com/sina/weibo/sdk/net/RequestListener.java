package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK's request callback (obfuscated names kept as the app calls them):
 * a(String) gets a response, a(WeiboException) a failure.
 */
public interface RequestListener {
	void a(String response);

	void a(WeiboException e);
}
