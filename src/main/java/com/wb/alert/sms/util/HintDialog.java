/*
 * Inflates dialog_hint, fills its title and content views, and wires the OK button to this class's
 * onClick, which subclasses extend.
 */
package com.wb.alert.sms.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wb.alert.sms.R;

/**
 * A titled note with one OK button that closes it.
 */
public class HintDialog extends Dialog implements View.OnClickListener {

	public HintDialog(Context context, String title, String content, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_hint);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.content)).setText(content);
		Button ok = (Button) findViewById(R.id.ok);
		// The colour is read once here, so a later theme change does not repaint an open dialog.
		ok.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
