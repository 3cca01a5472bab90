/*
 * Timer task for TimeRangePreference: it runs on the timer's thread, so it only sends an empty
 * message to the owner's handler, which does the hiding.
 */
package com.wb.alert.sms.preference;

import java.util.TimerTask;

class HideBarAreaTask extends TimerTask {
    final TimeRangePreference mOwner;

    HideBarAreaTask(TimeRangePreference preference) {
        mOwner = preference;
    }

    @Override
    public void run() {
        mOwner.mHandler.sendEmptyMessage(0);
    }
}
