/*
 * Handles taps on one heads-up row. On an ad row, a tap goes to the ad data object and logs an
 * ad-click event split by ad position. On a notification row, a tap opens the notification and
 * logs a popup click. Action buttons send their intent and then dismiss the row's notification.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.app.PendingIntent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.wb.alert.sms.simple.notification.widget.NotificationClickListener;
import com.wb.alert.sms.util.AppUtils;

class HeadsUpClickListener implements NotificationClickListener {
    final HeadsUpManager owner;

    private final HeadsUpNotificationView notificationView;
    private final NativeADDataRef adRef;

    HeadsUpClickListener(HeadsUpManager owner, NativeADDataRef adDataRef, HeadsUpNotificationView notificationView) {
        this.owner = owner;
        this.adRef = adDataRef;
        this.notificationView = notificationView;
    }

    @Override
    public void onClick(View v) {
        if (adRef != null) {
            adRef.onClicked(v);

            // adPosition is read from the manager when the tap happens, so it holds the value set
            // by the latest showAdNotification call.
            if (owner.adPosition == 0) {
                StatService.onEvent(owner.context, "notification_ad_click_a", "eventLabel", 1);
            } else {
                StatService.onEvent(owner.context, "notification_ad_click_b", "eventLabel", 1);
            }
        } else {
            notificationView.getNotification().open();
            StatService.onEvent(owner.context, "click_popup_new", "eventLabel", 1);
        }
    }

    @Override
    public void onActionClick(View v, PendingIntent intent) {
        // Only notification rows have action buttons: the action's intent is sent, then the
        // notification is dismissed.
        if (adRef == null) {
            AppUtils.sendPendingIntent(intent);
        }

        notificationView.getNotification().dismiss();
    }
}
