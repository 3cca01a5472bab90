package com.wb.alert.sms.sms;

import android.widget.LinearLayout;

import com.wb.alert.sms.ThemeActivity;

class ClassicLayoutRunnable implements Runnable {

    final SmsPopupClassic popup;

    ClassicLayoutRunnable(SmsPopupClassic popup) {
        this.popup = popup;
    }

    /**
     * Scroll height is a whole number of lines, at MATCH_PARENT width. Under 6 lines it is
     * 5 for non-custom THEME_IDS[5], otherwise 3, and from 6 lines up it is 5. For example, a 40
     * px line gives 200 or 120 px.
     */
    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = null;
        if (popup.mSmsContent.getLineCount() < 6) {
            if (ThemeActivity.THEME_IDS[5].equals(popup.mPopStyle) && !popup.isCustom)
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popup.mSmsContent.getLineHeight() * 5);
            else
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popup.mSmsContent.getLineHeight() * 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popup.mSmsContent.getLineHeight() * 5);
        }
        if (popup.mScrollView != null && layoutParams != null)
            popup.mScrollView.setLayoutParams(layoutParams);
    }
}
