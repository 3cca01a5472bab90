package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's receiver base class. The stand-in delivers by a broadcast of
 * ACTION_RECEIVE_MESSAGE to the app's own package, carrying a MiPushMessage under EXTRA_MESSAGE or a
 * MiPushCommandMessage under EXTRA_COMMAND; there is no push server, so only MiPushClient's local
 * command results (or a test) send it.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_MESSAGE = "mipush_message";
	public static final String EXTRA_COMMAND = "mipush_command";

	@Override
	public void onReceive(Context context, Intent intent) {
		Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
		if (message instanceof MiPushMessage) {
			onReceiveMessage(context, (MiPushMessage) message);
		}
		Object command = intent.getSerializableExtra(EXTRA_COMMAND);
		if (command instanceof MiPushCommandMessage) {
			onCommandResult(context, (MiPushCommandMessage) command);
		}
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
}
