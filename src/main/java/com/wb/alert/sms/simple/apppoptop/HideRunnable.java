/*
 * Posted by DismissRunnable after the last row leaves; it removes the overlay window and all rows
 * through removeAllViews.
 */
package com.wb.alert.sms.simple.apppoptop;

class HideRunnable implements Runnable {
        final HeadsUpManager owner;

        HideRunnable(HeadsUpManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.removeAllViews();
        }
    }
