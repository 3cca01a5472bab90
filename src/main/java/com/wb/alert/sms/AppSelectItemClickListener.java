package com.wb.alert.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wb.alert.sms.adapter.AppSelectAdapter;
import com.wb.alert.sms.service.SbMZService;
import com.wb.alert.sms.simple.views.SelectButton;
import com.wb.alert.sms.util.AppUtils;

/**
 * Toggles an app's state on tap and mirrors the result into the row data and the button.
 */
class AppSelectItemClickListener implements AdapterView.OnItemClickListener {

	final SelectAppActivity activity;
	
	AppSelectItemClickListener(SelectAppActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SelectButton sb = (SelectButton) view
				.findViewById(R.id.select_button);
		// Taps at positions past the end of appList are ignored.
		if (position < activity.appList.size()) {
			String packageName = activity.appList.get(position).get(AppSelectAdapter.keys[0]).toString();
			String label = activity.appList.get(position).get(AppSelectAdapter.keys[1]).toString();
			// Only com.android.mms also starts SbMZService before its state is toggled.
			if ("com.android.mms".equals(packageName)) {
				activity.startService(new Intent(activity , SbMZService.class));
			}
			boolean isEnable = activity.appPopupHelper.toggleState(packageName,label);
			activity.appList.get(position).put(AppSelectAdapter.keys[2],
					isEnable ? 0 : 1);
			sb.setSelected(isEnable);
			AppUtils.enabled = true;
		}
	}
}
