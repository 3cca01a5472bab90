/*
 * Keeps the comment view's reply and repost buttons enabled only while the typed text is
 * non-empty.
 */
package com.wb.alert.sms.simple.views;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
    final WeiboCommentView commentView;

    CommentTextWatcher(WeiboCommentView weibocommentview) {
        super();
        commentView = weibocommentview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        // Empty text disables both buttons. Any other text, even spaces, enables them.
        if(charsequence.toString().equals("")) {
            // If either button is not yet set, the update is skipped entirely, so both buttons
            // change together or neither does.
            if(commentView.mReply != null && commentView.mRepost != null) {
                commentView.mReply.setEnabled(false);
                commentView.mRepost.setEnabled(false);
            }
        } else
        if(commentView.mReply != null && commentView.mRepost != null) {
            commentView.mReply.setEnabled(true);
            commentView.mRepost.setEnabled(true);
        }
    }
}
