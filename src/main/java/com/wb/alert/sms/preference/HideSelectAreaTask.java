/*
 * Timer task for ColorPickerPreference that posts an empty message to the owner's handler, so the
 * select area is hidden on that handler's thread.
 */
package com.wb.alert.sms.preference;

import java.util.TimerTask;

class HideSelectAreaTask extends TimerTask {
    final ColorPickerPreference mOwner;

    HideSelectAreaTask(ColorPickerPreference pickerPreference) {
        mOwner = pickerPreference;
    }

    @Override
    public void run() {
        mOwner.mHandler.sendEmptyMessage(0);
    }
}
