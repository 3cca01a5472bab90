package com.wb.alert.sms.sms;

import android.view.MotionEvent;
import android.view.View;

import com.wb.alert.sms.util.BaseTouchListener;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Tapping the content opens the shown message full screen and consumes the tap.
 */
class ClassicContentTouchListener extends BaseTouchListener {

    final SmsPopupClassic popup;

    ClassicContentTouchListener(SmsPopupClassic popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTap(View v, MotionEvent event) {
        PopupWindowManager.showFullScreenSms(popup.mContext, popup.mMessage.getBody());

        return true;
    }
}
