/*
 * When run, posts the key and username parameters to ServerUrls.canUseUrl. The reply goes to the
 * sender's callback, which PreferenceSync sets to a no-op.
 */
package com.wb.alert.sms.preference;

import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.util.ServerUrls;

import java.util.Map;

class SendPreferenceTask implements Runnable{

    private final RequestSender store;
    private final Map params;

    SendPreferenceTask(RequestSender store, Map params) {
        this.store = store;
        this.params = params;
    }

    @Override
    public void run() {
        store.sendRequestText(params, ServerUrls.canUseUrl);
    }
}
