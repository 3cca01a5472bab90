package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK client (obfuscated names kept as the app calls them): there is no
 * push server; the registration id is kept in local preferences and each call is
 * answered with a command result broadcast to the app's PushMessageReceiver.
 */
public class MiPushClient {

	public static final String a_3 = "subscribe-topic";
	public static final String b = "unsubscribe-topic";

	private static final String PREFS = "mipush_stub";

	/** Registers the app; the registration id is made once and kept. */
	public static void a(Context context, String appId, String appKey) {
		// appId and appKey are ignored; the Xiaomi client sends them to its push server to
		// register.
		SharedPreferences prefs = prefs(context);
		String regId = prefs.getString("reg_id", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs.edit().putString("reg_id", regId).apply();
		}
		report(context, "register", regId);
	}

	/** Sets the alias. */
	public static void b(Context context, String alias, String category) {
		report(context, "set-alias", alias);
	}

	/** Subscribes to a topic. */
	public static void c(Context context, String topic, String category) {
		report(context, a_3, topic);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void report(Context context, String command, String argument) {
		com.xiaomi.mipush.sdk.b.log(command + " " + argument);
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
		intent.setPackage(context.getPackageName());
		// Result code 0 is the SDK's success code, so every command here reports success.
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
				new MiPushCommandMessage(command, Arrays.asList(argument), 0L));
		context.sendBroadcast(intent);
	}
}
