/*
 * A ViewPager that turns one page per interval using a runnable that reposts itself.
 * startAutoScroll queues the runnable, each run moves to the next page and queues itself again,
 * and detaching the view from its window removes it. setViewPagerScroller is independent of that
 * loop: it makes every page turn take SCROLL_TIME ms.
 */
package com.wb.alert.sms.simple.lib.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that can turn to the next page (the last wraps to the first) every interval.
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_TIME = 800;

	/**
	 * Delay in ms between page turns. setInterval only takes effect when the runnable next
	 * reposts, not for the run already queued.
	 */
	private long mInterval = 3000;
	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// The modulo wraps the last page to the first: with 3 pages, item 2 goes to (2 +
				// 1) % 3 = 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			// Reposts even with no adapter or a single page, so the loop keeps waiting until there
			// are pages to turn.
			postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		// Removing the pending run first keeps repeated calls from starting a second loop that
		// would double the pace.
		removeCallbacks(mScrollRunnable);
		postDelayed(mScrollRunnable, mInterval);
	}

	/**
	 * Slows the page turn of setCurrentItem to SCROLL_TIME ms.
	 */
	public void setViewPagerScroller() {
		try {
			// Reaches ViewPager's private scroller field by reflection. If the field cannot be
			// found or set, the exception is only printed and the default scroll speed stays.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, SCROLL_TIME);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so the posted runnable does not outlive the view; startAutoScroll must be
		// called again after the view is reattached.
		removeCallbacks(mScrollRunnable);
		super.onDetachedFromWindow();
	}
}
