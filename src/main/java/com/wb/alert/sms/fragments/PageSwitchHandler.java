/*
 * On message code 0x00, posts a PageSwitchRunnable on the main pager with a 500 ms delay, which
 * then shows the third page; other codes are ignored.
 */
package com.wb.alert.sms.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * 对第三页页面效果切换的Handler
 */
class PageSwitchHandler implements Handler.Callback{

	final MainFragment mainFragment;
	
	PageSwitchHandler(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
        switch(msg.what)  
        {      
           //延迟切换到第三页
           case 0x00:  
        	   mainFragment.pager.postDelayed(new PageSwitchRunnable(this), 500);
        	   break;
        }
       
        return false;
    }
}
