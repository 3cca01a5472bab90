package com.wb.alert.sms.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes an image file off the main thread and hands the bitmap (null if unreadable) to the
 * callback.
 */
public class ImageRequest extends AsyncTask<Void, Void, Bitmap> {

	private final String path;
	private final BitmapCallback callback;

	public ImageRequest(String path, BitmapCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return BitmapFactory.decodeFile(path);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		callback.onBitmapLoaded(bitmap);
	}
}
