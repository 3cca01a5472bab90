/*
 * Decides for each AppMessage whether its popup is suppressed and, as a side effect, triggers the
 * flash alert for messages that pass. The flash is posted to the main looper as a FlashTask, which
 * uses the shared flashController.
 */
package com.wb.alert.sms.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;

/**
 * The app's own rules for whether an app message pops up.
 */
public class NotificationFilter {

	/**
	 * Shared with FlashTask, which reads it through this field.
	 */
	public static FlashController flashController = new FlashController();

	/**
	 * Skips a message whose app is not switched on in the app list, while an app that silences
	 * popups is in front, or while its own app is in front (nopop_current_app). A message that
	 * passes flashes the light when the paid flash alert is on.
	 */
	public static boolean shouldSkip(AppMessage message) {
		Context context = PopupApplication.getContext();
		// The checks run in order and stop at the first one that fails.
		if (!new AppStateManager(context).isActive(message.packageName)
				|| !AppUtils.isCurrentAppAllowed(context)
				|| !AppUtils.shouldPopup(context, message.packageName)) {
			return true;
		}
		// Flashes only when the user switched it on and SettingsHelper finds the feature unlocked;
		// every passing call flashes again.
		if (new KPreferenceManager(context).getBoolean("flash_alert")
				&& !SettingsHelper.isFeatureDisabled("flash_alert")) {
			new Handler(Looper.getMainLooper()).post(new FlashTask());
		}
		return false;
	}

	/**
	 * Flyme shows its music controls on the lock screen while music plays.
	 */
	public static boolean isMeizuMusicPlaying() {
		AudioManager audioManager = (AudioManager) PopupApplication.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		// Reports any active music stream; the device maker is not checked.
		return audioManager.isMusicActive();
	}
}
