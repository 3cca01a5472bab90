package com.sina.weibo.sdk.openapi.b;

/**
 * Stand-in for the Sina Weibo SDK's status model (obfuscated names kept as the app reads them):
 * b the status id, e its text, m its picture URL, p its author.
 */
public class d {
	public String b;
	public String e;
	public String m;
	public User p;
}
