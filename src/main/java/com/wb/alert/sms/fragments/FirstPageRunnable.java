/*
 * Moves the main fragment's pager to index 2, the third page, only when PagerMain.refreshFlag is
 * true; the null check comes first so unboxing cannot throw.
 */
package com.wb.alert.sms.fragments;

import com.wb.alert.sms.util.DebugLog;

/**
 * 根据PagerMain标志切换到第三页的Runnable
 *
 */
class FirstPageRunnable implements Runnable{

	final MainFragment fragment;
	
	
	FirstPageRunnable(MainFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		DebugLog.print("pagerMain.first = " + PagerMain.refreshFlag);
		if(PagerMain.refreshFlag!=null&&PagerMain.refreshFlag){
			fragment.pager.setCurrentItem(2);
		}
	}

}
