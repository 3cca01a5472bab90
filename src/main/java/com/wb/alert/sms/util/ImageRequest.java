package com.wb.alert.sms.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * An image load off the main thread, as NotificationItem holds and cancels one; nothing starts one.
 */
public abstract class ImageRequest extends AsyncTask<Void, Void, Bitmap> {
}
