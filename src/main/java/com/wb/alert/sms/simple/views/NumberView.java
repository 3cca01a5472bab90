/*
 * setNumber starts a Timer whose steps feed values back into setNumber, and each value goes to the
 * Handler as message 0 with the number in arg1. Both methods are synchronized because the timer
 * thread and the caller share mTimer and mNumber.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Timer;

/**
 * Text view for a count: a new number is counted up to from 0 on a timer, in about a second.
 */
public class NumberView extends CustomTextView {
	private static final int COUNT_TIME = 1000;

	/** Next value the timer shows. */
	int mTime;
	private int mNumber;
	private Timer mTimer;
	private final Handler mHandler = new NumberViewHandler(this);

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts counting up to number; while counting, each timer step calls this with the value it
	 * shows, and the step that reaches the number stops the timer.
	 */
	public synchronized void setNumber(int number) {
		if (mTimer == null) {
			mNumber = number;
			mTime = 0;
			mTimer = new Timer();
			// The period is 1000 ms divided by the target, at least 1 ms: 50 gives 20 ms steps, 0
			// gives one step per second, and 2000 gives 1 ms steps, so that count takes longer
			// than a second.
			mTimer.schedule(new NumberViewTimerTask(this), 0, Math.max(1, COUNT_TIME / Math.max(1, number)));
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(0, number, 0));
		// If advance has raised mNumber meanwhile, the timer simply runs on to the higher target.
		if (number >= mNumber) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Adds one to the number, without counting up again.
	 */
	public synchronized void advance() {
		mNumber++;
		if (mTimer == null) {
			// Only when no count is running; otherwise the running count reaches the new value.
			mHandler.sendMessage(mHandler.obtainMessage(0, mNumber, 0));
		}
	}
}
