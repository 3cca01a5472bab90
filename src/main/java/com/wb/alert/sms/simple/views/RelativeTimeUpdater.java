package com.wb.alert.sms.simple.views;

class RelativeTimeUpdater implements Runnable {
    final RelativeTimeTextView timeTextView;

    RelativeTimeUpdater(RelativeTimeTextView relativetimetextview) {
        timeTextView = relativetimetextview;
    }

    @Override
    public void run() {
        long l = Math.abs(System.currentTimeMillis() - timeTextView.mReferenceTime);
        // The interval shrinks with age: over a week, weekly; over a day, daily; over an hour,
        // hourly; otherwise every minute.
        long l1 = 604800000L;
        if(l <= 604800000L)
            if(l > 86400000L)
                l1 = 86400000L;
            else
            if(l > 3600000L)
                l1 = 3600000L;
            else
                l1 = 60000L;
        timeTextView.updateTextDisplay();
        // Reposts itself, so updates continue until removed from the handler.
        timeTextView.mHandler.postDelayed(this, l1);
    }
}
