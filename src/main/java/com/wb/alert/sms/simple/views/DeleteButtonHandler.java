/*
 * Handler that hides the delete button for every message it gets, whatever the message holds.
 */
package com.wb.alert.sms.simple.views;

import android.os.Handler;
import android.os.Message;

class DeleteButtonHandler extends Handler {
    final AppItemDeleteButton deleteButton;

    DeleteButtonHandler(AppItemDeleteButton appitemdeletebutton) {
        // The no-argument Handler constructor binds to the creating thread's looper, so hide()
        // runs on that thread.
        super();
        deleteButton = appitemdeletebutton;
    }

    @Override
    public void handleMessage(Message message) {
        deleteButton.hide();
        super.handleMessage(message);
    }
}
