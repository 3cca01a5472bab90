/*
 * Privacy settings screen loaded from XML. Each click opens the keyword filter, the app picker or
 * the contact picker, or shows a guide dialog about hiding message details on the lock screen.
 */
package com.wb.alert.sms.settings;

import android.content.Intent;
import android.os.Bundle;

import com.wb.alert.sms.R;
import com.wb.alert.sms.SelectAppActivity;
import com.wb.alert.sms.SelectContactActivity;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.util.AppUtils;

public class PrivacySettingsFragment extends KPreferenceFragment{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		addPreferencesFromResource(R.xml.settings_privacy);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.setting_privacy));

	}

	@Override
	public void onPreferenceTreeClick(KPreference pref) {
		if (pref.getKey().equals("keyword_filter")) {
			startActivity(new Intent(getActivity(), AddFilterKeywordsActivity.class));
		} else if (pref.getKey().equals("forbidden_in_app")) {
			Intent intent = new Intent(getActivity(), SelectAppActivity.class);
			// Mode 0 selects which list SelectAppActivity shows for this entry.
			intent.putExtra("mode", 0);
			startActivity(intent);
		} else if (pref.getKey().equals("sms_forbidden_in_contact")) {
			startActivity(new Intent(getActivity(), SelectContactActivity.class));
			// Both this entry and "lockscreen_not_show_detail" show the same guide dialog with the
			// same key; only this one also opens the contact picker.
			AppUtils.showGuideDialog(getActivity(),getString(R.string.lockscreen_not_show_detail),getString(R.string.guide_lockscreen_not_show_detail) ,"lockscreen_not_show_detail");
		} else if (pref.getKey().equals("lockscreen_not_show_detail")){
			AppUtils.showGuideDialog(getActivity(),getString(R.string.lockscreen_not_show_detail),getString(R.string.guide_lockscreen_not_show_detail) ,"lockscreen_not_show_detail");
		}
	}

}
