/*
 * Clicking the reply box gives the history list full width and 30% of the screen height, truncated
 * to an int, so a 1920 px screen gives 576 px. Any exception is printed and the size is left as it
 * was.
 */
package com.wb.alert.sms.sms;

import android.view.View;
import android.widget.RelativeLayout;

import com.wb.alert.sms.util.PopupWindowManager;

class MultiTaskListClickListener implements View.OnClickListener {

    final SmsPopupMultiTask popup;

    MultiTaskListClickListener(SmsPopupMultiTask popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (PopupWindowManager.getScreenHeight(popup.mContext) * 0.3));
            popup.smsListview.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
