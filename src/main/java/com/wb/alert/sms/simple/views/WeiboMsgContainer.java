/*
 * A ViewFlipper set up with slide animations in its constructor; right2left advances to the next
 * child, and isInputing reports whether the current child is being typed in.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.wb.alert.sms.R;

/**
 * Holds the Weibo popup's items (WeiboStatusView, WeiboCommentView) and slides from one to the
 * next.
 */
public class WeiboMsgContainer extends ViewFlipper {

	public WeiboMsgContainer(Context context) {
		super(context);
		setInAnimation(context, R.anim.slide_in_right);
		setOutAnimation(context, R.anim.slide_out_left);
	}

	public boolean isInputing() {
		View current = getCurrentView();
		// Only a WeiboStatusView can be typing; any other current child, or none, gives false.
		return current instanceof WeiboStatusView && ((WeiboStatusView) current).isInputing();
	}

	public void right2left() {
		// ViewFlipper wraps around from the last child back to the first.
		showNext();
	}
}
