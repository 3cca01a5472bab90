package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK's exception type.
 */
public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
