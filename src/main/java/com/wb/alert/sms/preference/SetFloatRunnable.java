/*
 * Runs on KPreferenceManager's writer thread and puts one float into the shared editor, then
 * commits it synchronously there, keeping the order in which the calls were queued.
 */
package com.wb.alert.sms.preference;

class SetFloatRunnable implements Runnable {
    final KPreferenceManager mManager;
    private final String mKey;
    private final float mValue;

    SetFloatRunnable(KPreferenceManager preferenceManager, String key, float value) {
        mManager = preferenceManager;
        mKey = key;
        mValue = value;
    }

    @Override
    public void run() {
        mManager.getEditor().putFloat(mKey, mValue).commit();
    }
}
