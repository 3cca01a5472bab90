/*
 * Runs on the looper of the thread that created the owner's handler and hides the owner's bar area
 * with INVISIBLE; returning false lets the Handler's own handleMessage run too.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideBarAreaCallback implements Handler.Callback {

    final TimeRangePreference mOwner;

    HideBarAreaCallback(TimeRangePreference mOwner) {
        this.mOwner = mOwner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        mOwner.mBarArea.setVisibility(View.INVISIBLE);
        return false;
    }
}
