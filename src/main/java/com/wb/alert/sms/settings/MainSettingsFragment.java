/*
 * Root of the settings screens, loaded from its XML resource. On creation it sets red dots on the
 * theme and lucky-money entries by comparing stored version codes. On first launch it records the
 * install time and seeds default popups and preferences. It hides the lucky-money entry unless
 * "show_luckmoney" is set. Clicks swap a sub-settings fragment into R.id.content on the back
 * stack, start an activity, or exit the application.
 */
package com.wb.alert.sms.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.AboutActivity;
import com.wb.alert.sms.OfficialPushListActivity;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;

public class MainSettingsFragment extends KPreferenceFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		addPreferencesFromResource(R.xml.settings_main);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.setting_main));
		
		// The dot shows when the stored value is above the current version code or equals -1. For
		// example, stored 12 with app 10 gives a dot, but stored 10 with app 10 does not. Clicking
		// pop_theme stores the current code, so the dot stays off afterwards.
		int themeVersion = kPreferenceManager.getInt("pop_theme");
		if(themeVersion > AppUtils.getAppVersionCode(getActivity().getApplicationContext())
			|| themeVersion == -1)
		findPreference("pop_theme").setRedDot(true);
		
		int luckMoneyVersion = kPreferenceManager.getInt("luckmoney");
		if(luckMoneyVersion > AppUtils.getAppVersionCode(getActivity().getApplicationContext())
				|| luckMoneyVersion == -1)
			findPreference("luckmoney").setRedDot(true);
		
		
		// An empty "installDate" marks first launch. The current millis are saved as a string, so
		// the default popups and preferences are seeded only once.
		if (TextUtils.isEmpty(PopupApplication.getSecurePreferences().getString("installDate"))) {
			PopupApplication.getSecurePreferences().putString("installDate", System.currentTimeMillis()+"");
			AppUtils.addDefaultAppPopups();
			AppUtils.initDefaultPreferences();
		}
		// The lucky-money entry is visible only when "show_luckmoney" is true; it defaults to
		// false.
		if(kPreferenceManager.getBoolean("show_luckmoney", false)){
			findPreference("luckmoney").setVisibility(View.VISIBLE);
		}else{
			findPreference("luckmoney").setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onPreferenceTreeClick(KPreference preference) {
		// A transaction is begun on every click but committed only in the fragment branches;
		// activity-starting branches leave it uncommitted.
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Each sub-fragment replaces R.id.content and is added to the back stack, so Back returns
		// to this screen.
		if (preference.getKey().equals("privacy")) {
			fragmentTransaction.replace(R.id.content,
					new PrivacySettingsFragment());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if (preference.getKey().equals("new_msg_alert")) {
			fragmentTransaction.replace(R.id.content,
					new MsgAlertSettingsFragment());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if (preference.getKey().equals("universal")) {
			fragmentTransaction.replace(R.id.content,
					new UniversalSettingsFragment());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if(preference.getKey().equals("luckmoney")){
			// Only the on-screen dot is cleared; no version is stored here, so the dot returns
			// whenever onActivityCreated runs again with the same stored value.
			preference.setRedDot(false);
			fragmentTransaction.replace(R.id.content,new LuckMoneySettingsFragment());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if(preference.getKey().equals("about_settings")){
			AppUtils.clearTempDot("share_app", null);
			startActivity(new Intent(getActivity(),AboutActivity.class));
		} else if(preference.getKey().equals("account_settings")){
			fragmentTransaction.replace(R.id.content,
					new AccountSettingsFragment());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if (preference.getKey().equals("exit")) {
			// The event is logged and "application_exit" stored as true before the application
			// exits.
			StatService.onEvent(getActivity(), "application_exit", "pass", 1);
			new KPreferenceManager(getActivity()).putBoolean("application_exit", true);
			PopupApplication.getInstance().exit();
		} else if (preference.getKey().equals("pop_theme")) {
			preference.setRedDot(false);
			new KPreferenceManager(getActivity()).putInt("pop_theme", AppUtils.getAppVersionCode(getActivity()));
			startActivity(new Intent(getActivity(),ThemeActivity.class));
		}  else if (preference.getKey().equals("official_push_list")) {
			startActivity(new Intent(getActivity(),OfficialPushListActivity.class));
			// Records the current version code for this entry after starting its activity.
			new KPreferenceManager(getActivity()).putInt("official_push_list", AppUtils.getAppVersionCode(getActivity()));
		}
	}

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private KPreferenceManager kPreferenceManager = new KPreferenceManager(getActivity());

}
