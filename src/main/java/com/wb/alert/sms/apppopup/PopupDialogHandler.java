package com.wb.alert.sms.apppopup;

import android.os.Handler;
import android.os.Message;

import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * Handles button messages for the popup dialog. IGNORE removes the dialog window, SEE performs the
 * message's SEND action, and both drop the dialog's inflater.
 */
class PopupDialogHandler extends Handler
{
    final AppPopupDialog dialog;

    PopupDialogHandler(final AppPopupDialog popupDialog) {
        dialog = popupDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case AppPopupDialog.IGNORE:
            PopupWindowManager.removeAppDialog(dialog.mContext);
            dialog.mLayoutInflater = null;
            break;
        case AppPopupDialog.SEE:
            dialog.performAction(AppMessage.SEND);
            dialog.mLayoutInflater = null;
            break;
        default:
            break;
        }
        // Runs after every message, including codes the switch ignores, so any message clears the
        // notification.
        dialog.dismissNotification();
    }
}
