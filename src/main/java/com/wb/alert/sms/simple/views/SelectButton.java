/*
 * The select_button drawable is set once in the constructor; nothing else in the class reacts to
 * setSelected, so the filled or ring look depends on that drawable alone.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wb.alert.sms.R;

/**
 * The mark at the end of a selection row: setSelected(true) shows it filled, false as an empty
 * ring.
 */
public class SelectButton extends ImageView {

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.select_button);
	}
}
