package com.wb.alert.sms.preference;

class PutIntRunnable implements Runnable {
    final PreferenceManager2 store;
    private final String key;
    private final int value;

    PutIntRunnable(PreferenceManager2 store, final String key, final int newValue) {
        this.store = store;
        this.key = key;
        value = newValue;
    }

    @Override
    public void run() {
        store.getEditor().putInt(key, value).commit();
    }
}
