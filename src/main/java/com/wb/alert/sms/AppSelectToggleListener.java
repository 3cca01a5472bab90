package com.wb.alert.sms;

import android.view.View;
import android.widget.AdapterView;

import com.wb.alert.sms.adapter.AppSelectAdapter;
import com.wb.alert.sms.simple.views.SelectButton;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

/**
 * Same flow as AppSelectItemClickListener, but it toggles the forbidden state through
 * toggleForbidden and starts no service.
 */
class AppSelectToggleListener implements AdapterView.OnItemClickListener {

	final SelectAppActivity activity;
	
	AppSelectToggleListener(SelectAppActivity activity){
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
			DebugLog.print(packageName);
			boolean isEnable = activity.appPopupHelper.toggleForbidden(packageName,label);
			activity.appList.get(position).put(AppSelectAdapter.keys[2],
					isEnable ? 0 : 1);
			sb.setSelected(isEnable);
			AppUtils.enabled = true;
		}
	}

}
