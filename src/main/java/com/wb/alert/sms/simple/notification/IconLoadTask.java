/*
 * Reads the big picture from the notification's extras on a background thread and copies it with
 * BitmapUtils. Back on the main thread, it hands the copy to the item's setBigPicture. When there
 * is no picture, the item is left unchanged.
 */
package com.wb.alert.sms.simple.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.wb.alert.sms.util.BitmapUtils;

/**
 * Copies a big-picture notification's picture off the main thread and hands it to the item.
 */
class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private final NotificationInfo info;

	IconLoadTask(Context context, NotificationInfo info) {
		this.info = info;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap picture = info.getNotification().extras.getParcelable(Notification.EXTRA_PICTURE);
		return picture == null ? null : BitmapUtils.copyBitmap(picture);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			info.getItem().setBigPicture(bitmap);
		}
	}
}
