/*
 * Sets the fragment's popup height to the measured image height divided by 1.3 and truncated to
 * int, e.g. 260 px gives 200.
 */
package com.wb.alert.sms.fragments;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/*
 * 设置弹窗布局样式的Widget的布局监听器，主要用于大小测量
 */
class SmsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final ImageView imageView;
	final SmartSmsFragment fragment;
	
	SmsLayoutListener(SmartSmsFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}
	
	@Override
	public void onGlobalLayout() {
		//获取背景图片高度
		int height = imageView.getMeasuredHeight();
		fragment.setPopupHeight((int)(height / 1.3f));
	}
}
