/*
 * The single switch listener that KPreferenceManager adds to every SwitchPreference it builds:
 * each toggle is passed to the manager's tree-click listener, then the switch's pending red dot is
 * cleared. With no tree listener set, nothing happens.
 */
package com.wb.alert.sms.preference;

import com.wb.alert.sms.util.AppUtils;

class SwitchCheckedForwarder implements SwitchCheckedListener {
    final KPreferenceManager mManager;

    SwitchCheckedForwarder(KPreferenceManager preferenceManager) {
        mManager = preferenceManager;
    }

    @Override
    public void onCheckedChanged(SwitchPreference preference, boolean checked) {
        //实现PreferenceChangeListener的listener调用 preferenceChanged
        if (mManager.mTreeClickListener != null) {
            mManager.mTreeClickListener.onPreferenceChanged(preference);
            if (preference.isDotKey()) {
                AppUtils.clearTempDot(preference.getKey(), preference);
            }
        }
    }
}
