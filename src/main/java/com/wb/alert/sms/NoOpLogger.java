package com.wb.alert.sms;

import com.xiaomi.a.a.b.a;

/**
 * Both overloads of a have empty bodies, so every message and throwable passed in is dropped.
 */
class NoOpLogger implements a {
	@Override
	public void a(String message, Throwable throwable) {
		
	}
	@Override
	public void a(String message) {
		
	}
}
