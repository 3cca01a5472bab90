/*
 * Sizes the multitask popup's message scroll area, and is run after layout so the content's line
 * count is known.
 */
package com.wb.alert.sms.sms;

import android.widget.RelativeLayout;

class MultiTaskLayoutRunnable implements Runnable {

    final SmsPopupMultiTask popup;

    MultiTaskLayoutRunnable(SmsPopupMultiTask popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            RelativeLayout.LayoutParams layoutParams = null;
            // Under 6 lines the area wraps its content, and from 6 lines up it is capped at 5 line
            // heights, so a 40 px line gives 200 px.
            if (popup.mSmsContent.getLineCount() < 6) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, popup.mSmsContent.getLineHeight() * 5);
            }
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            popup.mScrollView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
