/*
 * Hosts the settings screens in a frame built in code, starting with MainSettingsFragment.
 */
package com.wb.alert.sms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.wb.alert.sms.settings.MainSettingsFragment;

/**
 * Host of the settings screens, which replace one another in R.id.content.
 */
public class SettingsActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The frame needs the R.id.content id so that fragment transactions can find it as their
		// container.
		content.setId(R.id.content);
		setContentView(content);
		// On recreation the fragment manager restores the fragment, so it is added only on a fresh
		// start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new MainSettingsFragment()).commit();
		}
	}
}
