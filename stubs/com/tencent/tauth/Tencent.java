package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Tencent QQ SDK entry point (obfuscated names kept as the app calls them). No QQ
 * client or share service is rebuilt: a share is cancelled when there is no screen to share from
 * and otherwise answered with an error.
 */
public class Tencent {

	/**
	 * A new object per call, while the QQ SDK reuses one instance.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Shares to QZone. */
	public void a(Activity activity, Bundle params, IUiListener listener) {
		if (activity == null || activity.isFinishing()) {
			listener.onCancel();
		} else {
			listener.onError(new UiError());
		}
	}
}
