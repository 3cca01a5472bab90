/*
 * Callback for a finished sweep. The slide runnables pass 769 or 770.
 */
package com.wb.alert.sms.simple.views;

public interface SweepListener {
    void onSweep(int code);
}
