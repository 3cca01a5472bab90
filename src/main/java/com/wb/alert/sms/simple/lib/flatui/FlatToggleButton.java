/*
 * A ToggleButton with white text whose background is a state list: the given colour when checked
 * and dark grey otherwise. The constructor starts it in the theme colour from ThemeManager.
 */
package com.wb.alert.sms.simple.lib.flatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.wb.alert.sms.util.ThemeManager;

/**
 * A flat on/off button: filled with its colour when checked, grey when not.
 */
public class FlatToggleButton extends ToggleButton {

	public FlatToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setColor(ThemeManager.getInstance().getThemeColor());
	}

	public void setColor(int color) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(color));
		// The empty state set matches every state, so it must come after the checked entry;
		// otherwise the checked colour would never be chosen.
		states.addState(new int[0], new ColorDrawable(Color.DKGRAY));
		setBackgroundDrawable(states);
	}
}
