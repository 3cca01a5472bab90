package com.wb.alert.sms.settings;

import android.content.Intent;
import android.os.Bundle;

import com.wb.alert.sms.LoginActivity;
import com.wb.alert.sms.R;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.util.AppUtils;

/**
 * The account row: shows the logged-in username and opens the login screen, where the user logs
 * in, registers, binds Weibo or logs out.
 */
public class AccountSettingsFragment extends KPreferenceFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		addPreferencesFromResource(R.xml.settings_account);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.account_settings));
	}

	@Override
	public void onResume() {
		String username = AppUtils.getLoginUsername();
		findPreference("account_login").setSummary(username != null ? username : getString(R.string.not_logged_in));
		super.onResume();
	}

	@Override
	public void onPreferenceTreeClick(KPreference preference) {
		if (preference.getKey().equals("account_login")) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
}
