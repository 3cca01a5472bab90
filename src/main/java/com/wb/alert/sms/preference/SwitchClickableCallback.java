/*
 * Handler callback that makes the preference's toggle button clickable again on any message,
 * whatever its what code.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;
import android.os.Message;

class SwitchClickableCallback implements Handler.Callback {

    final SwitchPreference preference;

    SwitchClickableCallback(SwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean handleMessage(Message msg) {
        preference.mToggleButton.setClickable(true);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
