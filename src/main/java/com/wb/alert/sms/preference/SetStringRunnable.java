/*
 * Runs on KPreferenceManager's writer thread and puts one string into the shared editor, then
 * commits it synchronously there, in the order the calls were queued.
 */
package com.wb.alert.sms.preference;

class SetStringRunnable implements Runnable {
    final KPreferenceManager mManager;
    private final String mKey;
    private final String mValue;

    SetStringRunnable(KPreferenceManager preferenceManager, String key, String value) {
        mManager = preferenceManager;
        mKey = key;
        mValue = value;
    }

    @Override
    public void run() {
        mManager.getEditor().putString(mKey, mValue).commit();
    }
}
