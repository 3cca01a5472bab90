/*
 * Runs on a timer thread and only posts an empty message, so the preference's handler does the
 * work on its own thread.
 */
package com.wb.alert.sms.preference;

import java.util.TimerTask;

class HideTextSelectAreaTask extends TimerTask {
    final SelectTextPreference preference;

    HideTextSelectAreaTask(SelectTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        preference.mHandler.sendEmptyMessage(0);
    }
}
