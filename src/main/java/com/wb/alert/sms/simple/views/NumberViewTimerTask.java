/*
 * Timer task that advances the number view's counter by one per run. Example: with mTime at 3, a
 * run leaves mTime at 4 and passes 3 to setNumber.
 */
package com.wb.alert.sms.simple.views;

import java.util.TimerTask;

class NumberViewTimerTask extends TimerTask {
    final NumberView numberView;

    NumberViewTimerTask(NumberView numberview) {
        super();
        numberView = numberview;
    }

    @Override
    public void run() {
        // shows the current value, then advances the counter
        int value = numberView.mTime;
        numberView.mTime = value + 1;
        numberView.setNumber(value);
    }
}
