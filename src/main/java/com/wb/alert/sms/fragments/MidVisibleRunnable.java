/*
 * Sets the mid fragment's popupDialog to VISIBLE; it must run on the UI thread because it changes
 * a view.
 */
package com.wb.alert.sms.fragments;

import android.view.View;

/**
 * 显示弹窗的Runnable
 *
 */
class MidVisibleRunnable implements Runnable{

	final SmartMidFragment fragment;
	
	MidVisibleRunnable(SmartMidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.popupDialog.setVisibility(View.VISIBLE);
	}
}
