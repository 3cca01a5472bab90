/*
 * A Button whose background is a GradientDrawable with a 4 dp corner radius, with white text. The
 * constructor fills it with the ThemeManager colour, and setGreyColor refills it with the
 * theme_button_grey resource.
 */
package com.wb.alert.sms.simple.lib.flatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.ThemeManager;

/**
 * A flat button with rounded corners: setColor fills it with the theme colour, setGreyColor
 * with grey for a done or disabled step.
 */
public class FlatButton extends Button {

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColor();
	}

	public void setColor() {
		fill(ThemeManager.getInstance().getThemeColor());
	}

	public void setGreyColor() {
		fill(getResources().getColor(R.color.theme_button_grey));
	}

	private void fill(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		// Each call builds a new drawable, so switching between the theme colour and grey never
		// changes a drawable that another view shares.
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
	}
}
