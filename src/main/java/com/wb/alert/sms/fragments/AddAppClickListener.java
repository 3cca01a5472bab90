/*
 * Opens SelectAppActivity from the main fragment's activity with the extra "mode" set to -1 when
 * the add-app control is tapped, then logs the add_soft_count analytics event.
 */
package com.wb.alert.sms.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.SelectAppActivity;

class AddAppClickListener implements View.OnClickListener{

	final MainFragment fragment;
	
	AddAppClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
    	Intent intent = new Intent(fragment.getActivity(), SelectAppActivity.class);
    	intent.putExtra("mode", -1);
    	fragment.getActivity().startActivity(intent);
    	StatService.onEvent(fragment.getActivity(), "add_soft_count", "eventLabel", 1);
	}
}
