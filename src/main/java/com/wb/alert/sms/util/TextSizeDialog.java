/*
 * The seek bar's progress, 0 to 30, maps to MIN_SIZE plus progress. Each change updates mSize and
 * the sample, and the positive button passes mSize to the optional listener.
 */
package com.wb.alert.sms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wb.alert.sms.R;

/**
 * Picks a text size from 10 to 40 sp on a seek bar with a live sample; OK hands it to the
 * listener.
 */
public class TextSizeDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
	private static final int MIN_SIZE = 10;
	private static final int MAX_SIZE = 40;
	private final TextView mSample;
	private float mSize;
	private SizeChangeListener mListener;

	public TextSizeDialog(Context context, float size) {
		super(context);
		// Clamped to 10..40 and rounded: 12.6 gives 13, 50 gives 40, and 5 gives 10.
		mSize = Math.round(Math.max(MIN_SIZE, Math.min(MAX_SIZE, size)));
		mSample = new TextView(context);
		mSample.setGravity(Gravity.CENTER);
		SeekBar bar = new SeekBar(context);
		bar.setMax(MAX_SIZE - MIN_SIZE);
		// Set before the listener is attached, so no change callback fires here; showSample at the
		// end draws the first sample.
		bar.setProgress((int) mSize - MIN_SIZE);
		bar.setOnSeekBarChangeListener(this);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not dp.
		layout.setPadding(30, 30, 30, 30);
		layout.addView(mSample);
		layout.addView(bar);
		setView(layout);
		setTitle(R.string.text_size);
		setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), this);
		showSample();
	}

	public void setOnSizeChangedListener(SizeChangeListener listener) {
		mListener = listener;
	}

	private void showSample() {
		mSample.setText((int) mSize + "sp");
		// setTextSize with one argument uses sp.
		mSample.setTextSize(mSize);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mSize = MIN_SIZE + progress;
		showSample();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A listener is optional; without one, OK just closes the dialog.
		if (mListener != null) {
			mListener.onSizeChanged(mSize);
		}
	}
}
