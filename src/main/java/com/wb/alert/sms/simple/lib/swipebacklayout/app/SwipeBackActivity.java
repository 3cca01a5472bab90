/*
 * Intercepts touches in dispatchTouchEvent. A press within EDGE_DP of the left edge arms a drag,
 * and movement past the touch slop turns it into a slide of the decor view's first child. On
 * release the activity either finishes or the child snaps back. Touches that never arm a drag pass
 * through unchanged.
 */
package com.wb.alert.sms.simple.lib.swipebacklayout.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Activity that a drag from its left edge slides aside: let go past a third of the width and it
 * finishes, otherwise it slides back.
 */
public class SwipeBackActivity extends Activity {
	private static final int EDGE_DP = 24;

	/**
	 * The X of a press that began in the edge zone, or -1 when no drag is armed.
	 */
	private float mStartX = -1;
	private boolean mDragging;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View window = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
		float dx = ev.getX() - mStartX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// With a display density of 2, a press is armed only if x < 48 px.
			mStartX = ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density ? ev.getX() : -1;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartX < 0)
				break;
			if (!mDragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
				mDragging = true;
				// When the slide begins, the views get a cancel so they drop the touch they had
				// already started handling.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (mDragging) {
				// Clamped at 0, so dragging back past the start point cannot move the window left.
				window.setTranslationX(Math.max(0, dx));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartX = -1;
			if (mDragging) {
				mDragging = false;
				// Only a real release past a third of the width finishes the activity; a cancel
				// always slides back. With a width of 1080 px, the release must be more than 360
				// px from the start.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > window.getWidth() / 3) {
					finish();
				} else {
					window.setTranslationX(0);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
