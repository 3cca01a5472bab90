/*
 * Caps the comment view's scroll area at six line heights when the text runs past five lines or
 * the picture is visible.
 */
package com.wb.alert.sms.simple.views;

import android.view.View;
import android.widget.LinearLayout;

class CommentLayoutRunnable implements Runnable {
    final WeiboCommentView commentView;

    CommentLayoutRunnable(WeiboCommentView weibocommentview) {
        super();
        commentView = weibocommentview;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before the text is laid out, so this only works once layout has
        // happened. Shorter text without a picture keeps the layout's own height.
        if(commentView.mWeiboContent.getLineCount() > 5 || commentView.mPic.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Example: a line height of 40 px gives a 240 px scroll area. The width stays
            // MATCH_PARENT.
            layoutparams.height = commentView.mWeiboContent.getLineHeight() * 6;
            commentView.mContentScroll.setLayoutParams(layoutparams);
        }
    }
}
