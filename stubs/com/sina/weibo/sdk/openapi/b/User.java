package com.sina.weibo.sdk.openapi.b;

/**
 * Stand-in for the Sina Weibo SDK's user model, read through d.p (field names kept as the app reads
 * them): d the screen name, A the avatar URL, w whether verified, x the verified type.
 */
public class User {
	public String d;
	public String A;
	public boolean w;
	public int x;
}
