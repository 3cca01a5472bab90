/*
 * Tints the status bar with the theme color on KitKat and later.
 */
package com.wb.alert.sms.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

	public static void applyTranslucentStatus(Activity activity) {
		if(AppUtils.getSdkVersion()>=Build.VERSION_CODES.KITKAT){
       // The tinter's views start hidden, so the visibility call is needed. If the window is not
       // translucent, both setters do nothing.
       StatusBarTinter tinter = new StatusBarTinter(activity);
       tinter.setStatusBarVisible(true);
       tinter.setStatusBarColor(ThemeManager.getInstance().getThemeColor());
		}
	}

}
