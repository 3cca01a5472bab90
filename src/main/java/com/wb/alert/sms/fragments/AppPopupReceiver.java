/*
 * Reacts to the APP_POPUP broadcast by updating the fragment's app entry with the packageName and
 * message extras, then rebuilding the chart; other actions are ignored.
 */
package com.wb.alert.sms.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppPopupReceiver extends BroadcastReceiver{

	final MainFragment fragment;
	
	AppPopupReceiver(MainFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.wb.alert.sms.intent.APP_POPUP")){
    		//更新我的软件
			if(intent.getStringExtra("packageName")!=null&&intent.getStringExtra("message")!=null){
				fragment.updateAppMessage(intent.getStringExtra("packageName"), intent.getStringExtra("message"));
			}
			// The chart rebuild runs even when an extra is missing, and any exception it throws,
			// including a failed PagerChart cast, is swallowed.
			try {
			  ((PagerChart)fragment.chartFragment).buildChart(false);
			} catch (Exception e) {
			}
    		
    	}
	}
}
