/*
 * Hides the preference's select area whenever the handler delivers a message, whatever the message
 * holds.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideTextSelectAreaCallback implements Handler.Callback {
    final SelectTextPreference preference;

    HideTextSelectAreaCallback(SelectTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean handleMessage(Message msg) {
        preference.mSelectArea.setVisibility(View.INVISIBLE);
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
