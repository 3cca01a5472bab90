/*
 * The content is wrapped in an inner FrameLayout (mainView) inside this one. Horizontal drags
 * scroll and fade that wrapper, and on release a Runnable posted on myHandler either slides it out
 * or springs it back. Touch handling starts in onInterceptTouchEvent, which takes the gesture away
 * from the children once it becomes a drag.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a popup that can be swiped away sideways. A drag past a third of the width slides it out
 * and reports 769 or 770 to the listener, as SweepListener says; a shorter drag springs back; a
 * tap reports 771.
 */
public class RemoveableView extends FrameLayout {

	final View rootView;
	final FrameLayout mainView;
	final View mContentView;
	final SweepListener sweepListener;
	final Handler myHandler = new Handler();
	int slideStep;

	private final int touchSlop;
	private float lastX;
	private float downX;
	private boolean dragging;

	public RemoveableView(Context context, View content, SweepListener listener) {
		super(context);
		rootView = this;
		mContentView = content;
		sweepListener = listener;
		mainView = new FrameLayout(context);
		mainView.addView(content);
		addView(mainView);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Recorded here as well because a child may consume the down, and then onTouchEvent never
		// sees it.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getRawX();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getRawX() - downX) > touchSlop) {
			dragging = true;
			return true;
		}
		return false;
	}

	/**
	 * The content scrolls inside mainView while mainView scrolls too, so each moves half the
	 * finger's way.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getRawX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			dragging = false;
			// Returning true keeps the rest of the gesture coming here when no child took the
			// down.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Example: the finger moves 30 px right, so step is -15, and the two scrolls
				// together shift the content the full 30 px.
				int step = (int) (lastX - x) / 2;
				mainView.scrollBy(step, 0);
				mContentView.scrollBy(step, 0);
				lastX = x;
				rootView.setBackgroundColor(0x33000000);
				// The view fades to fully transparent at half the width: width 600 with scrollX
				// -150 gives alpha 0.5.
				float alpha = 1f - Math.min(1f, 2f * Math.abs(mainView.getScrollX()) / getWidth());
				mainView.setAlpha(alpha);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel without a drag reports nothing; only a real release counts as a tap.
			if (!dragging) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					sweepListener.onSweep(771);
				}
				return true;
			}
			dragging = false;
			int scrollX = mainView.getScrollX();
			slideStep = 0;
			// The visible shift is twice scrollX and must exceed a third of the width: with width
			// 600, scrollX 110 gives 220 > 200 and slides out, while 90 springs back.
			if (Math.abs(scrollX) * 2 > getWidth() / 3) {
				// A positive scrollX means the content was dragged to the left.
				myHandler.post(scrollX > 0 ? new SlideRightRunnable(this) : new SlideLeftRunnable(this));
			} else {
				myHandler.post(scrollX > 0 ? new ResetScrollLeftRunnable(this) : new ResetScrollRightRunnable(this));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
