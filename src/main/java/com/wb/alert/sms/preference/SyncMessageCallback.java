/*
 * Runs on PreferenceSync's handler thread and turns what=1 messages, which carry a key as obj,
 * into sendPreferenceToServer calls; other codes are ignored.
 */
package com.wb.alert.sms.preference;

import android.os.Handler;
import android.os.Message;

class SyncMessageCallback implements Handler.Callback {

    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 1 :
                PreferenceSync.sendPreferenceToServer(msg.obj.toString());
            default :
                break;
        }
        // Returning false leaves the message to the Handler's own handleMessage as well.
        return false;
    }
}
