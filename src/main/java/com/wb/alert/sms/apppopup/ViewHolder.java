package com.wb.alert.sms.apppopup;

import android.widget.ImageView;

import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.simple.views.RelativeTimeTextView;

/**
 * Holds a row's title, content, icon and time views, looked up once when the row is inflated, so
 * recycled rows can be rebound without searching their views again.
 */
class ViewHolder {
    final PopupMessageAdapter adapter;
    public CustomTextView title;
    public CustomTextView content;
    public ImageView icon;
    public RelativeTimeTextView time;

    ViewHolder(PopupMessageAdapter popupMessageAdapter) {
        super();
        adapter = popupMessageAdapter;
    }
}
