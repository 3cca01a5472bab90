/*
 * Removes one heads-up row when its timer fires or when the manager runs it early. It takes the
 * row out of the container, the widget list and the pending-hide map. Once no rows remain, it
 * schedules the whole window to hide, and it may also dismiss the underlying notification.
 */
package com.wb.alert.sms.simple.apppoptop;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.simple.notification.NotificationInfo;

class DismissRunnable implements Runnable {
        private final HeadsUpNotificationView view;

        final HeadsUpManager owner;

        private final NotificationInfo notification;

        DismissRunnable(HeadsUpManager owner, HeadsUpNotificationView v, NotificationInfo notification) {
            this.owner = owner;
            view = v;
            this.notification = notification;
        }

        @Override
        public void run() {
            owner.container.removeView(view);
            owner.widgets.remove(view);
            owner.pendingHides.remove(view);

            if (owner.container.getChildCount() == 0) {
                // A row added within these 300 ms cancels the hide, because addWindow removes
                // hideRunnable.
                owner.handler.postDelayed(owner.hideRunnable, 300);
            }

            // Only notifications from other packages are dismissed, and only while the
            // dismiss_notification preference is on; ad rows carry a null notification and skip
            // this.
            if (notification != null
                    && !PopupApplication.getContext().getPackageName().equals(notification.getStatusBarNotification().getPackageName())) {
                if (owner.prefs.getBoolean("dismiss_notification")) {
                    view.getNotification().dismiss();
                    StatService.onEvent(owner.context.getApplicationContext(), "dismiss_notification_count", "eventLabel", 1);
                }
            }

        }
    }
