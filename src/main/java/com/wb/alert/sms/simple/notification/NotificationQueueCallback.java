/*
 * Receives queue insertions, in-place replacements and removals; each return value becomes the
 * result of the queue operation.
 */
package com.wb.alert.sms.simple.notification;

public interface NotificationQueueCallback {
    int onItemAdded(NotificationInfo item);

    int onItemUpdated(NotificationInfo newItem, NotificationInfo oldItem);

    int onItemRemoved(NotificationInfo item);
}
