/*
 * A tap on the multitask content calls AppUtils.markSmsRead, removes the SMS popups through the
 * application context, and returns true so the tap is consumed.
 */
package com.wb.alert.sms.sms;

import android.view.MotionEvent;
import android.view.View;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.BaseTouchListener;
import com.wb.alert.sms.util.PopupWindowManager;

class MultiTaskTouchListener extends BaseTouchListener {

    final SmsPopupMultiTask popup;

    MultiTaskTouchListener(SmsPopupMultiTask popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTap(View v, MotionEvent event) {
        AppUtils.markSmsRead(PopupApplication.getContext());
        PopupWindowManager.removeSmsPopups(PopupApplication.getContext());
        return true;
    }
}
