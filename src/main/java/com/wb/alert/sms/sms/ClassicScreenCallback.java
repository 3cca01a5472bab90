/*
 * Reacts to screen-state events for the classic popup. On unlock, it removes all SMS popups when
 * AppUtils.isForegroundDefaultSms holds for the application context. Screen on and screen off do
 * nothing.
 */
package com.wb.alert.sms.sms;

import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ScreenStateListener;

class ClassicScreenCallback implements ScreenStateListener {

    final SmsPopupClassic popup;

    ClassicScreenCallback(SmsPopupClassic popup) {
        this.popup = popup;
    }

    @Override
    public void onUserPresent() {
        // 解锁后无须再弹窗
        if (AppUtils.isForegroundDefaultSms(popup.mContext.getApplicationContext()))
            PopupWindowManager.removeSmsPopups(popup.mContext.getApplicationContext());
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

}
