/*
 * Dialog button listener that dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.wb.alert.sms.simple.views;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnClickListener {
    final ItemDialog dialog;

    DeleteDialogDismissListener(ItemDialog itemdialog) {
        dialog = itemdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }
}
