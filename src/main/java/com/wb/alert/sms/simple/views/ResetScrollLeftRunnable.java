/*
 * Animates both views from a positive scrollX back to rest, 10 px every 10 ms on myHandler. It
 * then clears the root background and restores full opacity.
 */
package com.wb.alert.sms.simple.views;

import android.graphics.Color;

class ResetScrollLeftRunnable implements Runnable {
    final RemoveableView removeableView;

    ResetScrollLeftRunnable(RemoveableView removeableview) {
        removeableView = removeableview;
    }

    @Override
    public void run() {
        removeableView.mainView.scrollBy(-10, 0);
        removeableView.mContentView.scrollBy(-10, 0);
        // Example: from scrollX 35 the ticks give 25, 15, 5, -5. At -5 the loop stops and scrollTo
        // snaps both views to 0.
        if(removeableView.mainView.getScrollX() > 0) {
            removeableView.myHandler.postDelayed(this, 10L);
        } else {
            removeableView.mainView.scrollTo(0, 0);
            removeableView.mContentView.scrollTo(0, 0);
            removeableView.rootView.setBackgroundColor(Color.TRANSPARENT);
            // A NullPointerException from either view is caught and printed, so the method still
            // returns normally.
            try{
            	removeableView.mainView.setAlpha(1.0F);
            	removeableView.mContentView.setAlpha(1.0F);
            } catch(NullPointerException e) {
            	e.printStackTrace();
            }
        }
    }
}
