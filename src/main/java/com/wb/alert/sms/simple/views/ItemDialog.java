package com.wb.alert.sms.simple.views;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialog about a list item, closed by its one button.
 */
public class ItemDialog extends AlertDialog {

	public ItemDialog(Context context, CharSequence title, CharSequence message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DeleteDialogDismissListener(this));
	}
}
