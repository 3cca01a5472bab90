package com.wb.alert.sms;

import android.view.View;
import android.widget.AdapterView;

import com.wb.alert.sms.adapter.AppSelectAdapter;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.views.SelectButton;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

import java.util.Map;

/**
 * Single-choice list: the tapped app becomes default_sms and every other row is cleared.
 */
class DefaultSmsSelectListener implements AdapterView.OnItemClickListener {

	final SelectAppActivity activity;
	
	DefaultSmsSelectListener(SelectAppActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SelectButton sb = (SelectButton) view
				.findViewById(R.id.select_button);
		if (position < activity.appList.size()) {
			String packageName = activity.appList.get(position).get(AppSelectAdapter.keys[0]).toString();
			DebugLog.print(packageName);
			for (int i = 0; i < activity.appList.size(); i++) {
				Map<String, Object> item = activity.appList.get(i);
				if (i == position) {
					item.put(AppSelectAdapter.keys[2], 0);
					KPreferenceManager preferenceManager = new KPreferenceManager(activity.getApplicationContext());
					preferenceManager.putString("default_sms", packageName);
					AppStateManager appStateManager = new AppStateManager(PopupApplication.getContext());
					appStateManager.enableApp(packageName, AppUtils.getAppLabel(PopupApplication.getContext(), packageName));
				} else {
					item.put(AppSelectAdapter.keys[2], 1);
				}
			}
			// Only the tapped button is set directly; notifyDataSetChanged redraws the other rows
			// from their data.
			sb.setSelected(true);
			activity.adapter.notifyDataSetChanged();
			AppUtils.enabled = true;
		}
	}

}
