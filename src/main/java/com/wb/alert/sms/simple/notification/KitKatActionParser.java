/*
 * Reads the actions array that KitKat and later platforms expose on Notification and copies each
 * action's icon, title and intent into a NotificationAction.
 */
package com.wb.alert.sms.simple.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatActionParser extends ActionParser {
    @Override
    public NotificationAction[] parseActions(Notification notification) {
        Notification.Action[] externalActions = notification.actions;
        // Stays null when the notification carries no actions, so callers get null rather than an
        // empty array.
        NotificationAction[] actions = null;

        // Copy them internally
        if (externalActions != null) {
            int numActions = externalActions.length;
            actions = new NotificationAction[externalActions.length];

            for (int i = 0; i < numActions; i++) {
                // The copy holds the same title and intent objects, and the array keeps the
                // platform order.
                actions[i] = new NotificationAction(externalActions[i].icon, externalActions[i].title, externalActions[i].actionIntent);
            }
        }

        return actions;
    }
}
