package com.wb.alert.sms.preference;

import java.util.TimerTask;

class SelectTextRefreshTimerTask extends TimerTask {
    final SelectTextPreference preference;

    SelectTextRefreshTimerTask(SelectTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        preference.mHandler.sendEmptyMessage(0);
    }
}
