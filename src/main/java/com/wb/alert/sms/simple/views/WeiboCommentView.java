package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.sina.weibo.sdk.openapi.b.d;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.BitmapCache;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.weibo.WeiboHelper;

/**
 * Popup card for a comment on one of the user's statuses: the commenter and comment above the
 * status it answers; ignore, reply or repost move on like WeiboStatusView.
 */
public class WeiboCommentView extends LinearLayout implements View.OnClickListener {

	CustomTextView mWeiboContent;
	NetworkImageView mPic;
	ScrollView mContentScroll;
	private EditText mReplyContent;
	Button mReply;
	Button mRepost;

	private d mComment;
	private d mStatus;

	public WeiboCommentView(Context context, d comment, d status) {
		super(context);
		mComment = comment;
		mStatus = status;
		LayoutInflater.from(PopupApplication.getContext()).inflate(R.layout.weibo_comment, this);

		ImageLoader imageLoader = new ImageLoader(PopupApplication.getRequestQueue(), BitmapCache.getInstance());
		NetworkImageView avatar = (NetworkImageView) findViewById(R.id.avatar);
		avatar.setDefaultImageResId(R.drawable.head);
		avatar.setImageUrl(comment.p.A, imageLoader);
		((CustomTextView) findViewById(R.id.name)).setText(comment.p.d);
		((CustomTextView) findViewById(R.id.content)).setText(comment.e);

		mWeiboContent = (CustomTextView) findViewById(R.id.weibo_content);
		mWeiboContent.setText(status.e);
		mPic = (NetworkImageView) findViewById(R.id.pic);
		if (status.m == null || status.m.length() == 0) {
			mPic.setVisibility(View.GONE);
		} else {
			mPic.setImageUrl(status.m, imageLoader);
		}
		mContentScroll = (ScrollView) findViewById(R.id.scroll_content);
		mReplyContent = (EditText) findViewById(R.id.reply_content);
		mReplyContent.addTextChangedListener(new CommentTextWatcher(this));
		mReply = (Button) findViewById(R.id.reply);
		mRepost = (Button) findViewById(R.id.repost);
		mReply.setOnClickListener(this);
		mRepost.setOnClickListener(this);
		findViewById(R.id.ignore).setOnClickListener(this);
		mContentScroll.post(new CommentLayoutRunnable(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reply) {
			WeiboHelper.getInstance(getContext()).replyWeibo(mReplyContent.getText().toString(), mStatus.b);
		} else if (v.getId() == R.id.repost) {
			WeiboHelper.getInstance(getContext()).repostWeibo(mStatus.b, mReplyContent.getText().toString());
		}
		WeiboHelper.markAsRead(mComment.b);
		if (getParent() instanceof WeiboMsgContainer) {
			((WeiboMsgContainer) getParent()).right2left();
		} else {
			PopupWindowManager.removeWeiboPopup(getContext());
		}
	}

	public boolean isInputing() {
		return mReplyContent.getText().length() > 0;
	}
}
