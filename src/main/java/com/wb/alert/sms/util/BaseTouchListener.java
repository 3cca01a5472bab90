/*
 * Records the position and time of each down, and on up compares them with the touch slop and the
 * long-press timeout before calling onTap, which subclasses override; onTap's return value becomes
 * onTouch's.
 */
package com.wb.alert.sms.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Calls onTap when a touch ends close to where it began and soon enough to be a tap.
 */
public class BaseTouchListener implements View.OnTouchListener {

	private float mDownX;
	private float mDownY;
	private long mDownTime;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mDownTime = event.getEventTime();
			// Consuming the down is what makes the view deliver the matching up.
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			// Example: with slop 16, a down at (10,10) and an up at (20,14) within the timeout is
			// a tap; a 20 px move is not.
			if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop
					&& event.getEventTime() - mDownTime <= ViewConfiguration.getLongPressTimeout()) {
				return onTap(v, event);
			}
			return false;
		default:
			return false;
		}
	}

	public boolean onTap(View v, MotionEvent event) {
		return false;
	}
}
