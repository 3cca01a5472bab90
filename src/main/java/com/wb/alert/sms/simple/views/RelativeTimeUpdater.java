/*
 * Self-rescheduling runnable that refreshes a relative-time label and picks the next delay from
 * how far the reference time lies from now.
 */
package com.wb.alert.sms.simple.views;

import android.text.format.DateUtils;

class RelativeTimeUpdater implements Runnable {
    final RelativeTimeTextView timeTextView;

    RelativeTimeUpdater(RelativeTimeTextView relativetimetextview) {
        timeTextView = relativetimetextview;
    }

    @Override
    public void run() {
        // abs() makes a future reference time count the same as a past one.
        long elapsed = Math.abs(System.currentTimeMillis() - timeTextView.mReferenceTime);
        long interval = DateUtils.WEEK_IN_MILLIS;
        // Over a week refreshes weekly, over a day daily, over an hour hourly, else every minute.
        // Example: 3 hours elapsed means the next refresh comes in one hour.
        if(elapsed <= DateUtils.WEEK_IN_MILLIS)
            if(elapsed > DateUtils.DAY_IN_MILLIS)
                interval = DateUtils.DAY_IN_MILLIS;
            else
            if(elapsed > DateUtils.HOUR_IN_MILLIS)
                interval = DateUtils.HOUR_IN_MILLIS;
            else
                interval = DateUtils.MINUTE_IN_MILLIS;
        timeTextView.updateTextDisplay();
        timeTextView.mHandler.postDelayed(this, interval);
    }
}
