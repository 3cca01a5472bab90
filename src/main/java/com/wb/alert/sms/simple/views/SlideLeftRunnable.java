/*
 * Accelerating slide to the left, ticking every 10 ms on myHandler until the step reaches -100. It
 * then reports sweep code 769 and resets both views to scroll 0, a transparent background and full
 * opacity.
 */
package com.wb.alert.sms.simple.views;

import android.graphics.Color;

class SlideLeftRunnable implements Runnable {
    final RemoveableView removeableView;

    SlideLeftRunnable(RemoveableView removeableview) {
        removeableView = removeableview;
    }

    @Override
    public void run() {
        // The step grows by 5 leftward every 10 ms. From slideStep 0, 20 ticks scroll -5-10-…-100 =
        // -1050 px.
        removeableView.slideStep = removeableView.slideStep - 5;
        removeableView.mainView.scrollBy(removeableView.slideStep, 0);
        removeableView.mContentView.scrollBy(removeableView.slideStep, 0);
        // The check follows the scroll, so the -100 step is still applied. slideStep is never
        // reset here: if it already sits at -100 or below, the first tick ends the slide.
        if(removeableView.slideStep > -100) {
            removeableView.myHandler.postDelayed(this, 10L);
        } else {
            // The listener is called before the views are reset, and it must be non-null at this
            // point.
            removeableView.sweepListener.onSweep(769);
            removeableView.mainView.scrollTo(0, 0);
            removeableView.mContentView.scrollTo(0, 0);
            removeableView.rootView.setBackgroundColor(Color.TRANSPARENT);
            try{
            	removeableView.mainView.setAlpha(1.0F);
            	removeableView.mContentView.setAlpha(1.0F);
            } catch (NullPointerException e) {
            	e.printStackTrace();
            }
        }
    }
}
