/*
 * One-method callback that receives a bitmap once it has loaded.
 */
package com.wb.alert.sms.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
