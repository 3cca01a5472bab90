/*
 * True only when AppUtils.isMeizuDevice agrees and the lower-cased build display string matches
 * the version-4 pattern.
 */
package com.wb.alert.sms.util;

import android.os.Build;

public class FlymeUtil {

	/**
	 * Flyme names itself in the build's display string, e.g. "Flyme OS 4.1.2.1A".
	 */
	public static boolean isFlymeFour() {
		// A null display string becomes empty and so never matches.
		String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
		return AppUtils.isMeizuDevice() && display.matches(".*flyme( os)? ?4.*");
	}
}
