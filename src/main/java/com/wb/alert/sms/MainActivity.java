/*
 * Hosts the main screen. MainFragment is added under a theme-colored splash cover, and the action
 * bar stays hidden until then. The handler's callback, MainHandlerCallback, receives message 1 at
 * once on a first run and message 3 after 1500 ms. The callback decides what each message does,
 * and the activity offers onFirstStart, dismissSplash and goToMain for it to call.
 */
package com.wb.alert.sms;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.wb.alert.sms.fragments.MainFragment;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;

/**
 * Main screen: MainFragment, built under a splash cover that message 3 takes away.
 */
public class MainActivity extends FragmentActivity {
	private static final int SPLASH_TIME = 1500;

	/**
	 * Messages are posted to this handler from onCreate, and every pending one is cleared in
	 * onDestroy.
	 */
	private final Handler mHandler = new Handler(new MainHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupApplication.getInstance().addActivity(this);
		// Screen metrics are recorded before the layout and fragment are created.
		AppUtils.initScreenMetrics(this);
		setContentView(R.layout.activity_main);
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		findViewById(R.id.splash).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		getActionBar().hide();
		// Only a fresh start adds the fragment; after recreation the fragment manager restores it,
		// and adding again would stack a second MainFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, new MainFragment()).commit();
		}
		// An empty installDate marks a first run, so message 1 is sent immediately, ahead of the
		// delayed message 3.
		if (TextUtils.isEmpty(PopupApplication.getSecurePreferences().getString("installDate"))) {
			mHandler.sendEmptyMessage(1);
		}
		mHandler.sendEmptyMessageDelayed(3, SPLASH_TIME);
	}

	/**
	 * First run: records the install date and adds the default apps and settings.
	 */
	final void onFirstStart() {
		// Writing installDate first means every later start sees it set and skips message 1.
		PopupApplication.getSecurePreferences().putString("installDate", System.currentTimeMillis() + "");
		AppUtils.addDefaultAppPopups();
		AppUtils.initDefaultPreferences();
	}

	final void dismissSplash() {
		findViewById(R.id.splash).setVisibility(View.GONE);
		getActionBar().show();
	}

	/**
	 * With everything enabled the main screen is entered: a newer version named by the remote
	 * config is offered for download.
	 */
	final void goToMain() {
		KPreferenceManager prefs = new KPreferenceManager(this);
		String url = prefs.getString("update_downloadUrl");
		// The prompt appears only when both conditions hold; for example, a remote versionCode of
		// 12 against an installed 10 with a non-empty URL shows it, while an equal code or an
		// empty URL does not.
		if (prefs.getInt("update_versionCode") > AppUtils.getAppVersionCode(this) && !TextUtils.isEmpty(url)) {
			new AlertDialog.Builder(this).setTitle(R.string.update_title).setMessage(R.string.update_message)
					.setPositiveButton(R.string.update_download, new UpdateDialogClickListener(this, url))
					.setNegativeButton(R.string.update_later, null).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Clears the delayed message 3 so it never reaches an activity that is already destroyed.
		mHandler.removeCallbacksAndMessages(null);
		PopupApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
