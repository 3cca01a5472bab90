/*
 * Extends HintDialog so that the OK click first records that this guide was seen and then
 * dismisses through the parent.
 */
package com.wb.alert.sms.util;

import android.content.Context;
import android.view.View;

import com.wb.alert.sms.PopupApplication;

/**
 * A HintDialog shown once: OK stores "guide_" + key, which AppUtils.showGuideDialog checks.
 */
public class GuideDialog extends HintDialog {
	private final String mKey;

	public GuideDialog(Context context, String title, String desc, String key, int theme) {
		super(context, title, desc, theme);
		mKey = key;
	}

	@Override
	public void onClick(View v) {
		// The stored key is "guide_" plus the caller's key, so each guide needs its own key.
		PopupApplication.getPreferences().putBoolean("guide_" + mKey, true);
		super.onClick(v);
	}
}
