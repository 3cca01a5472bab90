package com.wb.alert.sms.apppopup;

import android.view.MotionEvent;
import android.view.View;

import com.wb.alert.sms.util.BaseTouchListener;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Tapping the popup dialog opens the full-screen SMS view with the text currently shown in the
 * dialog's content view, and returns true to consume the tap.
 */
class PopupTouchListener extends BaseTouchListener
{
    final AppPopupDialog dialog;

    PopupTouchListener(final AppPopupDialog popupDialog) {
        dialog = popupDialog;
    }

    @Override
    public boolean onTap(View v, MotionEvent event) {
        String message = dialog.mContent.getText().toString();
        PopupWindowManager.showFullScreenSms(dialog.mContext, message);
        return true;
    }
}
