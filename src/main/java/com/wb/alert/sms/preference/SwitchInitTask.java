/*
 * Decides open the same way SelectTextInitTask does. It also posts an empty message 0 to the
 * preference's handler whenever the switch ends up open. A closed feature key posts nothing.
 */
package com.wb.alert.sms.preference;

import com.wb.alert.sms.secure.SecurePrefs;
import com.wb.alert.sms.util.SettingsHelper;

import java.util.Arrays;

class SwitchInitTask implements Runnable {

    final SwitchPreference preference;

    SwitchInitTask(SwitchPreference preference) {
        this.preference = preference;
    }

    public void run() {
        if (!Arrays.asList(SettingsHelper.featureKeys).contains(preference.getKey())) {
            preference.open = 1;
            preference.mHandler.sendEmptyMessage(0);
        } else if(!(new SecurePrefs(preference.getContext())).getBoolean(preference.getKey(), false)) {
            preference.open = 0;
        } else {
            preference.open = 1;
            preference.mHandler.sendEmptyMessage(0);
        }
    }
}
