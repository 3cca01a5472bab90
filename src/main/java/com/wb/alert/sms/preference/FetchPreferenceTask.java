/*
 * Checks one preference flag on a worker thread. If the secure store already holds the flag as
 * true, the key goes to PreferenceSync's handler so it is pushed to the server. Otherwise the
 * server is asked whether the flag may be used, and the reply goes to the sender's callback.
 */
package com.wb.alert.sms.preference;

import android.os.Message;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.util.ServerUrls;

import java.util.Map;

class FetchPreferenceTask implements Runnable {

    private final String key;
    private final RequestSender store;
    private final Map params;

    FetchPreferenceTask(String key, RequestSender store, Map params) {

        this.key = key;
        this.store = store;
        this.params = params;
    }

    @Override
    public void run() {
        // A missing key reads as false, so only a stored true skips the server query; what=1 is
        // the only code SyncMessageCallback acts on.
        if (PopupApplication.getSecurePreferences().getBoolean(key, false)) {
            Message msg = PreferenceSync.handler.obtainMessage();
            msg.what = 1;
            msg.obj = key;
            PreferenceSync.handler.sendMessage(msg);
        } else {
            store.sendRequestText(params, ServerUrls.checkCanUseUrl);
        }

    }
}
