/*
 * Builds the lucky-money settings screen from its XML resource and handles its clicks. One branch
 * opens the keyword filter screen, one shows a dialog leading to the system accessibility
 * settings, and one shows a share dialog whose button shares to QZone through the Tencent SDK.
 * init wires the main switch. Turning it on without the accessibility service opens RootActivity,
 * and every toggle is broadcast. onResume turns the switch off whenever the service is not
 * enabled.
 */
package com.wb.alert.sms.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.mobstat.StatService;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.RootActivity;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.preference.SwitchCheckedListener;
import com.wb.alert.sms.preference.SwitchPreference;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ToastUtils;

import java.util.ArrayList;

public class LuckMoneySettingsFragment extends KPreferenceFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Preferences must be loaded before super.onActivityCreated and before init, because init
		// looks up "open_luckmokey" by key.
		addPreferencesFromResource(R.xml.settings_luck_money);
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.setting_lickmoney));
		init();

	}

	@Override
	public void onPreferenceTreeClick(final KPreference preference) {
		Intent intent;
		// Each branch matches one key from the XML; any other key does nothing.
		if (preference.getKey().equals("pref_watch_exclude_words")) {
			intent = new Intent(getActivity(), AddFilterKeywordsActivity.class);
			// This extra tells AddFilterKeywordsActivity it was opened for lucky-money keywords;
			// PrivacySettingsFragment opens the same activity without it.
			intent.putExtra("luckmoney_filter_keyword", true);
			startActivity(intent);
		} else if (preference.getKey().equals("pref_watch_restart")) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.root_dialog_title)
					.setMessage("来到辅助功能,列表顶部或底部,将会有<<弹窗信息>>的一个服务,点击重启弹窗信息服务")
					.setPositiveButton("点击去重启", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// If no activity handles the accessibility settings action,
							// startActivity throws; the catch logs it and shows a toast instead of
							// crashing.
							try {
								Intent intent = new Intent(
										Settings.ACTION_ACCESSIBILITY_SETTINGS);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.showToast(getActivity(),"找不到对应的开关");
							}
						}
					}).show();
		} else if (preference.getKey().equals("pref_watch_lockscreen")) {
			// mTencent is assigned here on each click, before the dialog can be confirmed, so
			// doShareToQzone finds it set.
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.root_dialog_title)
					.setMessage("亲，还在纠结晚上是抢红包还是好好睡觉吗？分享后就阔以一边睡觉一边自动抢红包啦～")
					.setPositiveButton("分享", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The bundle carries a title, a summary, a target link and a
									// one-item image list; the analytics event below is counted
									// right after posting, whatever the share result.
									Bundle params = new Bundle();
									params.putInt("req_type", 1);
									params.putString("title", "弹窗信息－抢红包利器");
									params.putString("summary", "微信红包自动抢，直接秒开，神器在手！红包我有！");
									params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.wb.alert.sms");
									ArrayList<String> imageUrls = new ArrayList<String>();
									imageUrls.add("http://app.oatos.com/res/group1/M00/45/94/wKgAmVayLD2APKoTAABOwDlD7UE378.png");
									params.putStringArrayList("imageUrl", imageUrls);
									doShareToQzone(params);
									StatService.onEvent(getActivity(), "luckmoney_lockscreen", "eventLabel", 1);
								}
							}).show();
		}
	}

	/**
	 * Null until the lockscreen preference has been clicked at least once; doShareToQzone depends
	 * on that order.
	 */
	Tencent mTencent;

	/**
	 * Wraps the share call in a Runnable, so mTencent and getActivity() are read when it runs, not
	 * when it is posted.
	 */
	final void doShareToQzone(final Bundle params) {
		ThreadManager.a().post(new Runnable() {
			@Override
			public void run() {
				mTencent.a(getActivity(), params, qZoneShareListener);
			}
		});
	}

	// 分享结果不做处理
	IUiListener qZoneShareListener= new IUiListener() {

			@Override
			public void onComplete(Object response) {
				
			}

			@Override
			public void onError(UiError e) {
				
			}

			@Override
			public void onCancel() {
				
			}
	};

	private void init() {
		// The same misspelled key is used in onResume; both must match the XML.
		SwitchPreference switchPreference = (SwitchPreference) findPreference("open_luckmokey");
		switchPreference
				.addOnCheckedChangeListener(new SwitchCheckedListener() {

					@Override
					public void onCheckedChanged(SwitchPreference pref,
							boolean isChecked) {
						// When the switch is turned on without the accessibility service,
						// RootActivity opens, but the switch stays on and the broadcast below
						// still sends true.
						if (isChecked && !AppUtils
										.isAccessibilityServiceEnabled(PopupApplication
												.getContext())) {
							Intent intent = new Intent(getActivity(),
									RootActivity.class);
							startActivity(intent);
						}
						// Turning off shows a warning toast; turning on hides any toast still
						// visible.
						if (!isChecked) {
							ToastUtils.showToast(getActivity(),"亲,关闭后就不能自动抢红包咯~");
						} else {
							ToastUtils.hideToast();
						}
						// The running accessibility service hears the switch as it does from
						// PagerLuckMoney.
						getActivity().sendBroadcast(new Intent("com.wb.alert.sms.intent.ACTION_LUCKMONY_SWITCH")
								.putExtra("luckmoney_statu", isChecked));
					}
				});
	}

	@Override
	public void onResume() {
		// This runs before super.onResume, so after returning from settings without enabling the
		// service, the switch shows off.
		if (!AppUtils.isAccessibilityServiceEnabled(PopupApplication
				.getContext())) {
			((SwitchPreference) findPreference("open_luckmokey")).setChecked(false);
		}
		super.onResume();
	}
}
