package com.wb.alert.sms.simple.views;

import java.util.TimerTask;

public class DeleteButtonTimerTask extends TimerTask {
    final AppItemDeleteButton deleteButton;

    public DeleteButtonTimerTask(AppItemDeleteButton appitemdeletebutton) {
        deleteButton = appitemdeletebutton;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so hiding goes through the handler, and only while mState is
        // DELETE.
        if(deleteButton.mState == AppItemDeleteButton.DELETE)
            deleteButton.mHandler.sendMessage(deleteButton.mHandler.obtainMessage());
    }
}
