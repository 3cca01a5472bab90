package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobile Statistics (StatService): there is no statistics server, so events
 * are counted nowhere.
 */
public class StatService {

	public static void onEvent(Context context, String eventId, String label, int acc) {
	}
}
