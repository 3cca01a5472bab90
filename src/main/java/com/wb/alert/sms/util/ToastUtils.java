/*
 * Static helpers around one lazily created toast; the showToast methods simply forward to show.
 */
package com.wb.alert.sms.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast is reused, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtils {

	private static Toast sToast;

	public static void show(Context context, String text) {
		if (sToast == null) {
			// Using the application context keeps the static toast from holding on to an activity.
			sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			sToast.setText(text);
		}
		sToast.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void hideToast() {
		if (sToast != null) {
			// The toast is kept after cancel, so the next show reuses it.
			sToast.cancel();
		}
	}
}
