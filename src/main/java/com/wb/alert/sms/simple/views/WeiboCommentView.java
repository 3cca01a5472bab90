/*
 * A LinearLayout that carries package-visible references to the comment's text, picture, scrolling
 * area and reply and repost buttons, which the other classes in the package read directly.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Popup card for a comment on one of the user's statuses, with the views that CommentLayoutRunnable
 * and CommentTextWatcher read. Only statuses are fetched, so nothing shows one.
 */
public class WeiboCommentView extends LinearLayout {

	CustomTextView mWeiboContent;
	NetworkImageView mPic;
	ScrollView mContentScroll;
	Button mReply;
	Button mRepost;

	public WeiboCommentView(Context context) {
		super(context);
	}
}
