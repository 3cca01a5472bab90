/*
 * Every event the layout dispatches is first fed to a GestureDetector, whose fling callback
 * compares the gesture's first and last positions and calls whichever abstract method matches;
 * subclasses only supply left2right and right2left.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that turns horizontal flings over any of its children into left2right() and
 * right2left() calls. Touches still reach the children.
 */
public abstract class GestureRelativeLayout extends RelativeLayout {

	/**
	 * Minimum horizontal travel, in pixels, between the fling's first and last events.
	 */
	private static final int MIN_DISTANCE = 80;

	private GestureDetector mGestureDetector;

	public GestureRelativeLayout(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling that lacks either event is ignored.
						if (e1 == null || e2 == null)
							return false;
						float dx = e2.getX() - e1.getX();
						float dy = e2.getY() - e1.getY();
						// Example: dx -120 with dy 40 passes and calls right2left; dx 100 with dy
						// 150 is more vertical and is ignored, as is any dx under 80.
						if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy))
							return false;
						if (dx > 0)
							left2right();
						else
							right2left();
						return true;
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, so the children always get the event.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public abstract void left2right();

	public abstract void right2left();
}
