/*
 * Reacts to page changes on the main ViewPager: selecting index 1 replays the chart, every
 * selection updates the dot indicator, and pages 0 and 1 each log their own analytics event while
 * other pages log none.
 */
package com.wb.alert.sms.fragments;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.util.DebugLog;

/**
 * 主Viewpager的切换页面监听
 *
 */
class MainPageChangeListener implements OnPageChangeListener{

	final MainFragment fragment;
	
	MainPageChangeListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	

    @Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Asks the pager's parent not to intercept touch events while a page scrolls, so the swipe
		// stays with the pager.
		fragment.pager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageSelected(int position) {
		// 第2个界面重播图表
		if (position == 1) {
			((PagerChart)fragment.chartFragment).replayChart();
		}
		
		DebugLog.print("page changed!!! = " + position);
		fragment.selectDot(position);
		
		//百度统计
		switch(position){
		case 0:
			StatService.onEvent(fragment.getActivity(), "main_pager_1", "eventLabel", 1);
			break;
		case 1:
			StatService.onEvent(fragment.getActivity(), "main_pager_2", "eventLabel", 1);
			break;
		}
	}
	
}
