package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Map;

/**
 * Stand-in for the Sina Weibo SDK's request runner (sign-in token requests and Open API calls).
 * No Weibo server is rebuilt, so every request answers the listener with a WeiboException.
 */
public class AsyncWeiboRunner {

	public static void requestAsync(String url, Map<String, String> params, String httpMethod,
			RequestListener listener) {
		// Answers synchronously on the calling thread, unlike the SDK's asynchronous runner.
		listener.a(new WeiboException("no Weibo server for " + url));
	}
}
