/*
 * Reply callback that discards the result; PreferenceSync uses it when a key is sent and the reply
 * is not needed.
 */
package com.wb.alert.sms.preference;

import com.wb.alert.sms.net.ReplyCallback;

class NoopResultCallback implements ReplyCallback {
    @Override
    public void onReceived(Object result) {

    }

}
