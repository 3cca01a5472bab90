/*
 * Closes the full-screen message view for the popup's context as soon as the screen turns off, and
 * ignores unlock and screen-on events.
 */
package com.wb.alert.sms.sms;

import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ScreenStateListener;

class FullScreenCallback implements ScreenStateListener {

    final SmsPopupFullScreen popup;

    FullScreenCallback(SmsPopupFullScreen popup) {
        this.popup = popup;
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        PopupWindowManager.removeFullScreenSms(popup.mContext);
    }
}
