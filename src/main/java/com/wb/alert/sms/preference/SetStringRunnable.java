package com.wb.alert.sms.preference;

class SetStringRunnable implements Runnable {
    final PreferenceManager2 mManager;
    private final String mKey;
    private final String mValue;

    SetStringRunnable(PreferenceManager2 preferenceManager2, String key, String value) {
        mManager = preferenceManager2;
        mKey = key;
        mValue = value;
    }

    @Override
    public void run() {
        // This is written through the shared editor, and commit blocks only this worker thread.
        mManager.getEditor().putString(mKey, mValue).commit();
    }
}
