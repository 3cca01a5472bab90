/*
 * Caches the views of one SMS item so bindView can switch between the left bubble and the right
 * bubble without repeated lookups. Each bubble has a title, a time and a background layout.
 */
package com.wb.alert.sms.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.wb.alert.sms.R;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.simple.views.RelativeTimeTextView;

class SmsViewHolder {
    final SmsMessageAdapter adapter;
    CustomTextView titleLeft;
    RelativeTimeTextView timeLeft;
    CustomTextView titleRight;
    RelativeTimeTextView timeRight;
    /**
     * The outer layouts are toggled visible or gone per message, while the inner title layouts
     * only receive the bubble background drawable.
     */
    RelativeLayout smsLeft, layoutTitleLeft;
    RelativeLayout smsRight, layoutTitleRight;

    SmsViewHolder(SmsMessageAdapter adapter, View view) {
        this.adapter = adapter;
        titleLeft = (CustomTextView) view.findViewById(R.id.title_left);
        timeLeft = (RelativeTimeTextView) view.findViewById(R.id.time_left);
        titleRight = (CustomTextView) view.findViewById(R.id.title_right);
        timeRight = (RelativeTimeTextView) view.findViewById(R.id.time_right);
        smsLeft = (RelativeLayout) view.findViewById(R.id.sms_left);
        smsRight = (RelativeLayout) view.findViewById(R.id.sms_right);
        layoutTitleRight = (RelativeLayout) view.findViewById(R.id.layout_title_right);
        layoutTitleLeft = (RelativeLayout) view.findViewById(R.id.layout_title_left);
    }
}
