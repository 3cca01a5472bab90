/*
 * Ordered list of NotificationInfo matched by NotificationHelper.isSameNotification. Adding
 * inserts or replaces in place and removing drops a match; each change calls the matching callback
 * method and returns its result, or 0 when there is no callback. addItem with silent set detaches
 * the callback for one operation, so the list changes without notifying.
 */
package com.wb.alert.sms.simple.notification;

import java.util.ArrayList;

final class NotificationQueue {

    private NotificationQueueCallback callback;
    private ArrayList<NotificationInfo> items;
    /**
     * With Integer.MAX_VALUE the eviction check in add can never pass.
     */
    private int maxSize = Integer.MAX_VALUE;

    public NotificationQueue(NotificationQueueCallback callback) {
        this.callback = callback;
        this.items = new ArrayList<>(10);
    }

    public int addItem(NotificationInfo item, boolean force, boolean silent) {
        int result;
        if (silent) {
            // The callback is restored after the change, and the result is 0 whatever setItem
            // would have returned.
            final NotificationQueueCallback tmpCallback = callback;
            callback = null;
            setItem(item, force);
            callback = tmpCallback;
            result = 0;
        } else {
            result = setItem(item, force);
        }
        return result;
    }

    public int setItem(NotificationInfo item, boolean force) {
        // force true adds or replaces; false removes a matching entry if there is one.
        return force ? add(item) : remove(item);
    }

    public int add(NotificationInfo item) {
        final int position = indexOf(item);
        int result;
        if (position == -1) {
            if (items.size() > maxSize) {
                remove(items.get(0));
            }
            items.add(item);
            result = dispatch(0, item, null);
        } else {
            final NotificationInfo oldItem = items.get(position);
            // Replacement keeps the old position, so order follows first insertion.
            items.remove(position);
            items.add(position, item);
            result = dispatch(1, item, oldItem);
        }
        return result;
    }

    public int remove(NotificationInfo item) {
        final int position = indexOf(item);
        int result;
        if (position != -1) {
            final NotificationInfo old = items.get(position);
            items.remove(position);
            result = dispatch(2, old, null);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Linear scan where the first match wins.
     */
    public int indexOf(NotificationInfo item) {
        final int size = items.size();

        for (int i = 0; i < size; ++i) {
            if (NotificationHelper.isSameNotification(item, items.get(i))) {
                return i;
            }
        }

        return -1;
    }

    // eventType: 0 = inserted, 1 = updated, 2 = removed
    private int dispatch(int eventType, NotificationInfo newItem, NotificationInfo oldItem) {
        if (callback == null) {
            return 0;
        }
        switch (eventType) {
            case 0:
                return callback.onItemAdded(newItem);
            case 1:
                return callback.onItemUpdated(newItem, oldItem);
            case 2:
                return callback.onItemRemoved(newItem);
            default:
                throw new IllegalArgumentException();
        }
    }

}
