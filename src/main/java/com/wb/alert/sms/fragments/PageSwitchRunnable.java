/*
 * Moves the main pager to index 2, the third page, reaching the pager through the handler's
 * fragment.
 */
package com.wb.alert.sms.fragments;

/**
 * 对第三页页面效果切换的Runnable
 */
class PageSwitchRunnable implements Runnable{
	
	final PageSwitchHandler switchHandler;
	
	PageSwitchRunnable(PageSwitchHandler switchHandler) {
		this.switchHandler = switchHandler;
	}

	
	@Override
	public void run() {
		//更新主界面的UI
		switchHandler.mainFragment.pager.setCurrentItem(2);
	}
}
