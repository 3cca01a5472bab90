/*
 * Screen for general settings, built from R.xml.settings_universal. After loading the preferences
 * it shows the custom font path if one is set, and on devices that fail DeviceUtils.isSupported it
 * hides the two notification entries. Otherwise it shows their dividers. Clicks on those entries
 * open a plain tip dialog. Clicking slide_lock_to_enter goes to the pay screen while that feature
 * is disabled. Toggling the notification switches logs a StatService event, and the notification
 * bar switch also shows or hides the notification.
 */
package com.wb.alert.sms.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.preference.SwitchCheckedListener;
import com.wb.alert.sms.preference.SwitchPreference;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.SettingsHelper;

public class UniversalSettingsFragment extends KPreferenceFragment {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Every findPreference call in this fragment looks up a key from this resource; a key
		// missing from the XML would make its lookup return null and throw on first use.
		addPreferencesFromResource(R.xml.settings_universal);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.setting_universal));
		// With no font path chosen, the summary defined in the XML stays as it is.
		if (PopupApplication.sFontPath != null) {
			findPreference("custom_font").setSummary(PopupApplication.sFontPath);
		}
		if (!DeviceUtils.isSupported()) {
			findPreference("dismiss_notification").setVisibility(View.GONE);
			findPreference("clear_notification").setVisibility(View.GONE);
		} else {
			findPreference("dismiss_notification").findViewById(R.id.divider).setVisibility(View.VISIBLE);
			findPreference("clear_notification").findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		init();
	}
	
	@Override
	public void onPreferenceTreeClick(KPreference preference) {
		// Keys are compared on preference.getKey(), so a preference without a key would throw
		// here.
		if (preference.getKey().equals("dismiss_notification")) {
			TipAlerDialog(getString(R.string.test_1)); 
		} else if (preference.getKey().equals("clear_notification")) {
			TipAlerDialog(getString(R.string.test_2)); 
		} else if (preference.getKey().equals("slide_lock_to_enter")) {
			// The pay screen opens only while SettingsHelper reports the feature as disabled;
			// otherwise the click does nothing more here.
			if (SettingsHelper.isFeatureDisabled("slide_lock_to_enter")) {
				SettingsHelper.startPayActivity(getString(R.string.slide_lock_to_enter), "slide_lock_to_enter", 50, getActivity(),1);
			}
		}
	}
	
	/**
	 * The OK button has a null listener, so pressing it simply closes the dialog.
	 */
	private void TipAlerDialog(String msg){
		new AlertDialog.Builder(getActivity())
		.setTitle(  getString(R.string.lab))
		.setMessage(msg)
		.setPositiveButton( getString(R.string.btn_ok), null).show();
	}
	
	private void init() {
		// The casts assume both keys are SwitchPreference entries in settings_universal.
		SwitchPreference notification_bar = (SwitchPreference) findPreference("notification_bar");
		notification_bar.addOnCheckedChangeListener(new SwitchCheckedListener() {
			@Override
			public void onCheckedChanged(SwitchPreference preference,
					boolean isChecked) {
				
				if(isChecked){
				    StatService.onEvent(getActivity().getApplicationContext(), "sms_notification_bar_open", "eventLabel", 1);
				}else{
					StatService.onEvent(getActivity().getApplicationContext(), "sms_notification_bar_close", "eventLabel", 1);
				}
				
				// Runs for both states, passing the new checked value so the notification is shown
				// or removed to match the switch.
				AppUtils.showNotification(getActivity(), isChecked);
			}
		});
		
		SwitchPreference dismiss_notification = (SwitchPreference) findPreference("dismiss_notification");
		dismiss_notification.addOnCheckedChangeListener(new SwitchCheckedListener() {
			@Override
			public void onCheckedChanged(SwitchPreference preference,
					boolean isChecked) {

				if(isChecked){
				    StatService.onEvent(getActivity().getApplicationContext(), "dismiss_notification_open", "eventLabel", 1);
				}else{
					StatService.onEvent(getActivity().getApplicationContext(), "dismiss_notification_close", "eventLabel", 1);
				}
			}
		});
	}
	
}
