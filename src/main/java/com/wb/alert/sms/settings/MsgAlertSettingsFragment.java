/*
 * Message-alert settings screen. init ties the visibility of "set_time_filter" to the
 * "unread_alert" switch and starts or stops RemindService when that switch changes. It also writes
 * a theme-coloured QQ hint into the "nopop_qq_app" summary. Clicks open the contact picker, route
 * disabled paid features to a pay screen, or light the flash when flash alerts are switched on.
 */
package com.wb.alert.sms.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.wb.alert.sms.R;
import com.wb.alert.sms.SelectContactActivity;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.preference.SwitchCheckedListener;
import com.wb.alert.sms.preference.SwitchPreference;
import com.wb.alert.sms.service.RemindService;
import com.wb.alert.sms.util.FlashController;
import com.wb.alert.sms.util.SettingsHelper;
import com.wb.alert.sms.util.ThemeManager;

public class MsgAlertSettingsFragment extends KPreferenceFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		addPreferencesFromResource(R.xml.settings_msg_alert);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.setting_msgalert));
		init();

	}

	@Override
	public void onPreferenceTreeClick(KPreference preference) {

		// A click re-reads the switch, so "set_time_filter" follows it after each toggle.
		if (preference.getKey().equals("unread_alert")) {
			if (((SwitchPreference) preference).isChecked()) {
				findPreference("set_time_filter").setVisibility(View.VISIBLE);
			} else {
				findPreference("set_time_filter").setVisibility(View.GONE);
			}
		} else if (preference.getKey().equals("sms_forbidden_in_contact")) {
			startActivity(new Intent(getActivity(), SelectContactActivity.class));
		} else if (preference.getKey().equals("flash_alert")){
			// Disabled features go to the pay screen with the same 50 and a distinct last
			// argument, 1 for flash and 2 for stay time.
			if(SettingsHelper.isFeatureDisabled(preference.getKey())){
				SettingsHelper.startPayActivity(getString(R.string.flash_alert),preference.getKey(),50,getActivity(),1);
			}else if(((SwitchPreference) preference).isChecked()){
				// The flash is posted to this thread's Handler, so it turns on after the click
				// handling returns.
				new Handler().post(new Runnable() {
					@Override
				    public void run() {
						mFlashUtil.turnOnFlash();
					}
				});
			}
		} else if (preference.getKey().equals("msg_stay_time")){
			if(SettingsHelper.isFeatureDisabled(preference.getKey())){
				SettingsHelper.startPayActivity(getString(R.string.msg_stay_time),preference.getKey(),50,getActivity(),2);
			}
		}
	}

	/**
	 * One FlashController per fragment instance, shared by every flash click.
	 */
	FlashController mFlashUtil = new FlashController();
	private void init() {
		// Sets the initial visibility from the saved switch state, since the click handler runs
		// only on clicks.
		if (((SwitchPreference) findPreference("unread_alert")).isChecked()) {
			findPreference("set_time_filter").setVisibility(View.VISIBLE);
		} else {
			findPreference("set_time_filter").setVisibility(View.GONE);
		}
		SwitchPreference switchPreference = (SwitchPreference) findPreference("unread_alert");
		switchPreference.addOnCheckedChangeListener(new SwitchCheckedListener() {

			@Override
			public void onCheckedChanged(SwitchPreference pref,
					boolean isChecked) {
				Intent it = new Intent(getActivity(), RemindService.class);
				if (isChecked) {
					getActivity().startService(it);
				} else {
					getActivity().stopService(it);
				}
			}
		});
		// The summary is HTML made of the hint, a line break and a font tag, so getThemeColor must
		// return a colour string that Html.fromHtml accepts.
		Spanned stanned = Html.fromHtml(getText(R.string.qq_hint)
				+ "<br></br>" + "<font color=\""+ ThemeManager.getInstance().getThemeColor() + "\">QQ设置>消息通知>锁屏显示消息弹窗</font>");
		((SwitchPreference) findPreference("nopop_qq_app"))
				.getSummaryTextView().setText(stanned);

	}

}
