/*
 * Handler callback for ColorPickerPreference that hides its select area with INVISIBLE on the
 * handler's looper thread; returning false lets the Handler's own handleMessage still run.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideSelectAreaCallback implements Handler.Callback {
    final ColorPickerPreference mPreference;

    HideSelectAreaCallback(ColorPickerPreference preference) {
        mPreference = preference;
    }

    @Override
    public boolean handleMessage(Message msg) {
        mPreference.mSelectArea.setVisibility(View.INVISIBLE);
        return false;
    }
}
