/*
 * Enables the status view's reply and repost buttons only while the reply text is non-empty, and
 * logs the text and the branch taken on each change.
 */
package com.wb.alert.sms.simple.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.wb.alert.sms.util.DebugLog;

class StatusTextWatcher implements TextWatcher {
    final WeiboStatusView statusView;

    StatusTextWatcher(WeiboStatusView weibostatusview) {
        super();
        statusView = weibostatusview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        DebugLog.print("content = " + charsequence.toString());
        // Empty text disables both buttons. Any other text, including whitespace alone, enables
        // them.
        if(charsequence.toString().equals("")) {
            DebugLog.print("kong!!!");
            // This null check matters because WeiboStatusView registers this watcher before it
            // looks up the buttons. Either button still missing skips the update.
            if(statusView.mReply != null && statusView.mRepost != null) {
                statusView.mReply.setEnabled(false);
                statusView.mRepost.setEnabled(false);
            }
        } else {
            DebugLog.print("fei kong!!!");
            if(statusView.mReply != null && statusView.mRepost != null) {
                statusView.mReply.setEnabled(true);
                statusView.mRepost.setEnabled(true);
            }
        }
    }
}
