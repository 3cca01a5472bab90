package com.xiaomi.a.a.b;

/**
 * Stand-in for the Xiaomi push SDK's logger interface (obfuscated name kept as the app calls it).
 */
public interface a {
	void a(String message, Throwable throwable);

	void a(String message);
}
