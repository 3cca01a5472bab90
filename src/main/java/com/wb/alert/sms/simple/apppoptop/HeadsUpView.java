/*
 * Empty FrameLayout subclass that only passes each constructor to its parent, giving the top popup
 * layout its own view type.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 *
 * 弹出app顶部通知布局
 */
public class HeadsUpView extends FrameLayout{

	public HeadsUpView(Context context) {
		super(context);
	}

	public HeadsUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadsUpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
