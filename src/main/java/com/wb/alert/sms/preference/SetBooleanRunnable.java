/*
 * Runs on KPreferenceManager's writer thread and puts one boolean into the manager's shared
 * editor, then commits synchronously on that thread, never on the caller's.
 */
package com.wb.alert.sms.preference;

class SetBooleanRunnable implements Runnable {
    final KPreferenceManager mManager;
    private final String mKey;
    private final boolean mValue;

    SetBooleanRunnable(KPreferenceManager preferenceManager, String key, boolean b) {
        mManager = preferenceManager;
        mKey = key;
        mValue = b;
    }

    @Override
    public void run() {
        mManager.getEditor().putBoolean(mKey, mValue).commit();//更新偏好设置文件
    }
}
