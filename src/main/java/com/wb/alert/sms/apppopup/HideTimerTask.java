package com.wb.alert.sms.apppopup;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and only posts a HIDE message, so the hide animation is started by
 * the popup's handler rather than here.
 */
class HideTimerTask extends TimerTask
{

    final AppPopupTop top;

    HideTimerTask(final AppPopupTop appPopupTop) {
        top = appPopupTop;
    }

    @Override
    public void run() {
        Message message = top.mHandler.obtainMessage();
        message.what = AppPopupTop.HIDE;
        top.mHandler.sendMessage(message);
    }
}
