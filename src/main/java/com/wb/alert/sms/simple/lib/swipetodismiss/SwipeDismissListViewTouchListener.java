/*
 * A ListView touch listener that tracks one row per gesture. The press records the row if
 * callbacks.canDismiss allows it. Movement past the touch slop becomes a horizontal slide that
 * fades the row. The release resets the row and reports a dismissal chosen by direction.
 * onSwipeStart and onSwipeEnd bracket every slide that begins.
 */
package com.wb.alert.sms.simple.lib.swipetodismiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets a list row be swiped sideways out of the list. A row dragged past half its width is
 * dismissed: to the left through onDismiss, to the right through onDismissSwipe. A shorter drag
 * puts it back.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	public interface DismissCallbacks {
		boolean canDismiss(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void onDismissSwipe(ListView listView, int[] reverseSortedPositions);

		void onSwipeStart();

		void onSwipeEnd();
	}

	private final ListView listView;
	private final DismissCallbacks callbacks;
	private final int touchSlop;

	private float downX;
	private int downPosition = ListView.INVALID_POSITION;
	private View downView;
	private boolean swiping;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		this.listView = listView;
		this.callbacks = callbacks;
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			// The position comes from view-local coordinates, while distances use raw screen X, so
			// they stay correct while the row itself is moving.
			downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
			downView = null;
			if (downPosition != ListView.INVALID_POSITION && callbacks.canDismiss(downPosition)) {
				// The child index is counted from the first visible row, because the ListView only
				// holds children for rows on screen.
				downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			}
			// Returns false so the list still gets the press and can scroll or handle a click.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			float deltaX = event.getRawX() - downX;
			if (!swiping && Math.abs(deltaX) > touchSlop) {
				swiping = true;
				// Once the slide starts, the list's parents are told not to intercept, so a
				// vertical scroll cannot take over the gesture.
				listView.requestDisallowInterceptTouchEvent(true);
				callbacks.onSwipeStart();
			}
			if (swiping) {
				downView.setTranslationX(deltaX);
				// Alpha falls to 0 at half the list width: on an 800 px list, a 200 px drag gives
				// 1 - 400 / 800 = 0.5.
				downView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / listView.getWidth()));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downView == null || !swiping) {
				downView = null;
				return false;
			}
			float dx = event.getRawX() - downX;
			View row = downView;
			downView = null;
			swiping = false;
			// The row is restored before the callbacks run, so the caller removes or rebinds a row
			// that is no longer shifted or faded.
			row.setTranslationX(0);
			row.setAlpha(1f);
			callbacks.onSwipeEnd();
			// A cancel never dismisses. A release must travel more than half the width, for
			// example over 400 px on an 800 px list.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > listView.getWidth() / 2) {
				int[] positions = new int[] { downPosition };
				if (dx < 0) {
					callbacks.onDismiss(listView, positions);
				} else {
					callbacks.onDismissSwipe(listView, positions);
				}
			}
			return true;
		}
		return false;
	}
}
