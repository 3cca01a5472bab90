/*
 * Sets the sms fragment's popupView to VISIBLE; it must run on the UI thread because it changes a
 * view.
 */
package com.wb.alert.sms.fragments;

import android.view.View;

/**
 * 显示弹窗的Runnable
 *
 */
class SmsVisibleRunnable implements Runnable{

	final SmartSmsFragment fragment;
	
	SmsVisibleRunnable(SmartSmsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.popupView.setVisibility(View.VISIBLE);
	}
}
