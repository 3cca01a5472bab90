/*
 * The text comes from updateTextDisplay, driven by a RelativeTimeUpdater that is queued on
 * mHandler; setting a new time restarts it and detaching from the window cancels it.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;

/**
 * Shows its reference time relative to now ("5 min. ago") and keeps that text current while it
 * is on screen.
 */
public class RelativeTimeTextView extends CustomTextView {
	long mReferenceTime;
	Handler mHandler = new Handler();
	private final RelativeTimeUpdater mUpdater = new RelativeTimeUpdater(this);

	public RelativeTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setReferenceTime(long referenceTime) {
		mReferenceTime = referenceTime;
		// Dropping any queued update first and then running one now shows the new time at once.
		mHandler.removeCallbacks(mUpdater);
		mUpdater.run();
	}

	final void updateTextDisplay() {
		// The resolution is minutes, so a time less than a minute away still reads in minutes.
		setText(DateUtils.getRelativeTimeSpanString(mReferenceTime, System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mUpdater);
	}
}
