/*
 * Routes an asynchronously loaded bitmap back to one NotificationItem, storing it as that item's
 * big picture so the item's listeners hear of the change.
 */
package com.wb.alert.sms.simple.notification;

import android.graphics.Bitmap;

import com.wb.alert.sms.util.BitmapCallback;

class EntryBitmapCallback implements BitmapCallback{

    final NotificationItem entry;

    EntryBitmapCallback(NotificationItem entry) {
        this.entry = entry;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        entry.setBigPicture(bitmap);
    }
}
