package com.wb.alert.sms.fragments;

import android.view.View;
import android.widget.TextView;

import com.wb.alert.sms.util.SizeChangeListener;

class SmsSizeChangedListener implements SizeChangeListener{

	final SmartSmsFragment fragment;
	
	private final TextView sizeText;
	private final String sizeKey;
	private final TextView targetText;
	
	SmsSizeChangedListener(SmartSmsFragment fragment, TextView sizeText,
			String sizeKey, TextView targetText) {
		this.fragment = fragment;
		this.sizeText = sizeText;
		this.sizeKey = sizeKey;
		this.targetText = targetText;
	}

	@Override
	public void onSizeChanged(float size) {
		// The label shows the size rounded, e.g. 16.0 shows "16sp". The size is saved and
		// applied in sp.
		sizeText.setText(Math.round(size)+"sp");
		sizeText.setVisibility(View.VISIBLE);
		fragment.preferences.putFloat(sizeKey, size);
		targetText.setTextSize(size);
	}

}
