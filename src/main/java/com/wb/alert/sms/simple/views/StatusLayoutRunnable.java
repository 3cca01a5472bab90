/*
 * Caps the status view's scroll area at six line heights when the content runs past five lines or
 * the picture is visible. WeiboStatusView posts it to that scroll view at the end of init.
 */
package com.wb.alert.sms.simple.views;

import android.view.View;
import android.widget.LinearLayout;

class StatusLayoutRunnable implements Runnable {
    final WeiboStatusView statusView;

    StatusLayoutRunnable(WeiboStatusView weibostatusview) {
        statusView = weibostatusview;
    }

    @Override
    public void run() {
        // Posting delays this until after layout, when getLineCount is valid. Example: a 40 px
        // line height gives a 240 px area.
        if(statusView.mContent.getLineCount() > 5 || statusView.mPic.getVisibility() == View.VISIBLE) {
            // Full width; the height set next replaces the MATCH_PARENT.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutparams.height = statusView.mContent.getLineHeight() * 6;
            statusView.mScrollContent.setLayoutParams(layoutparams);
        }
    }
}
