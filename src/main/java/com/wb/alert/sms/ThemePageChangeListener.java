package com.wb.alert.sms;

import android.support.v4.view.ViewPager;

/**
 * Forwards page selection to ThemeChildActivity; scroll events are ignored.
 */
class ThemePageChangeListener implements ViewPager.OnPageChangeListener{
	final ThemeChildActivity activity;
	
	ThemePageChangeListener(ThemeChildActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		activity.selectPage(arg0);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
