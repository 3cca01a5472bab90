/*
 * Writes one int preference through the store's editor when run, so the write can be handed to
 * another thread.
 */
package com.wb.alert.sms.preference;

class PutIntRunnable implements Runnable {
    final KPreferenceManager store;
    private final String key;
    private final int value;

    PutIntRunnable(KPreferenceManager store, final String key, final int newValue) {
        this.store = store;
        this.key = key;
        value = newValue;
    }

    @Override
    public void run() {
        // commit() writes synchronously, so the thread running this blocks until the value is
        // persisted.
        store.getEditor().putInt(key, value).commit();
    }
}
