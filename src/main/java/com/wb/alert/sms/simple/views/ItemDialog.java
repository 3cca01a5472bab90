/*
 * A plain AlertDialog subclass whose constructor only passes the context on to the platform
 * dialog.
 */
package com.wb.alert.sms.simple.views;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialog about a list item, as DeleteDialogDismissListener closes it; nothing opens one.
 */
public class ItemDialog extends AlertDialog {

	public ItemDialog(Context context) {
		super(context);
	}
}
