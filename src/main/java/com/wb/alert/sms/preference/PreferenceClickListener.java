/*
 * Handles clicks on the preference views that KPreferenceManager wires with it: it passes the
 * clicked view to the manager's tree-click listener, then clears that view's pending red dot. With
 * no tree listener set, a click does nothing.
 */
package com.wb.alert.sms.preference;

import android.view.View;

import com.wb.alert.sms.util.AppUtils;

class PreferenceClickListener implements View.OnClickListener {
    final KPreferenceManager mManager;

    PreferenceClickListener(KPreferenceManager preferenceManager) {
        mManager = preferenceManager;
    }

    @Override
    public void onClick(View v) {
        if (mManager.mTreeClickListener != null) {
            mManager.mTreeClickListener.onPreferenceChanged((KPreference) v);
            //当设置对应的红点存在时，点击后清除红点
            if (((KPreference) v).isDotKey()) {
                AppUtils.clearTempDot(((KPreference) v).getKey(), ((KPreference) v));
            }
        }
    }
}
