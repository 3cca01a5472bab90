package com.wb.alert.sms.simple.views;

import android.widget.LinearLayout;

class StatusLayoutRunnable implements Runnable {
    final WeiboStatusView statusView;

    StatusLayoutRunnable(WeiboStatusView weibostatusview) {
        statusView = weibostatusview;
    }

    @Override
    public void run() {
        // Over 5 lines, or a visible picture, fixes the scroll area at six line heights. Shorter
        // text keeps the layout's own height.
        if(statusView.mContent.getLineCount() > 5 || statusView.mPic.getVisibility() == 0) {
            // Full width; the height set next replaces the -1.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -1);
            layoutparams.height = statusView.mContent.getLineHeight() * 6;
            statusView.mScrollContent.setLayoutParams(layoutparams);
        }
    }
}
