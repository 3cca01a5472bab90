/*
 * Shows the about screen: the version text is filled from the installed version name, the share
 * button is tinted with the current theme color, and tapping it hands a fixed share text to
 * AppUtils.shareText.
 */
package com.wb.alert.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wb.alert.sms.base.BaseActivity;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;

/**
 * About: the app's version, and a button that shares the app.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.version)).setText(getString(R.string.about_version, AppUtils.getAppVersionName(this)));
		Button share = (Button) findViewById(R.id.share_app);
		share.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click reaches this branchless share, which holds because the share button is the
		// only view given this listener.
		AppUtils.shareText(this, getString(R.string.share_app_text));
	}
}
