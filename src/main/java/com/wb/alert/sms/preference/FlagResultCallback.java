/*
 * Handles the server's reply to a flag check for one key. A reply of "1" stores the flag as true
 * in the secure preferences, and every reply is passed on to PreferenceSync's listener when one is
 * set.
 */
package com.wb.alert.sms.preference;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.net.ReplyCallback;

class FlagResultCallback implements ReplyCallback{

    private final String key;

    FlagResultCallback(String key){
        this.key = key;
    }

    @Override
    public void onReceived(Object result) {

        // Only a "1" writes; any other reply leaves an existing stored value as it is rather than
        // clearing it.
        if(result.toString().equals("1")) {
            PopupApplication.getSecurePreferences().putBoolean2(key, true);
        }

        if(PreferenceSync.listener != null) {
            PreferenceSync.listener.onKeyResult(key, result.toString().equals("1"));
        }

    }
}
