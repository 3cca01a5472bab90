/*
 * Sets up the main fragment's pagers and banners, then its page dots and app list; a failure in
 * the first two steps is printed and does not stop the last two.
 */
package com.wb.alert.sms.fragments;

import com.wb.alert.sms.util.DebugLog;

/**
 * 初始化ViewPager的Runnable
 *
 */
class InitViewpagerRunnable implements Runnable{
	
	final MainFragment fragment;
	
	InitViewpagerRunnable(MainFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		DebugLog.print("initViewpager");
		try {
			fragment.setupPagers();
			fragment.loadBanners();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		//更新点的总数和选中状态
		fragment.updateDots();
		//初始化我的软件
		fragment.setupAddSoft();
	}
}
