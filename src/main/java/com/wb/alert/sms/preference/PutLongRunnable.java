/*
 * Writes one long preference through the store's editor when run, so the write can be handed to
 * another thread.
 */
package com.wb.alert.sms.preference;

class PutLongRunnable implements Runnable {
    final KPreferenceManager store;
    private final String key;
    private final long value;

    PutLongRunnable(KPreferenceManager store, final String key, final long newValue) {
        this.store = store;
        this.key = key;
        value = newValue;
    }

    @Override
    public void run() {
        // commit() writes synchronously, so the thread running this blocks until the value is
        // persisted.
        store.getEditor().putLong(key, value).commit();
    }
}
