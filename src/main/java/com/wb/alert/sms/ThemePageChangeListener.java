/*
 * Forwards ViewPager page selections to ThemeChildActivity.selectPage and ignores scroll progress
 * and scroll state changes.
 */
package com.wb.alert.sms;

import android.support.v4.view.ViewPager;

class ThemePageChangeListener implements ViewPager.OnPageChangeListener{
	final ThemeChildActivity activity;
	
	ThemePageChangeListener(ThemeChildActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
