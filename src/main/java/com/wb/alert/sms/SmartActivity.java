/*
 * Shows one editor page at a time, placed directly in the window's content view without a layout.
 * It starts on the top page, and the public show methods let the pages switch to one another.
 */
package com.wb.alert.sms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.wb.alert.sms.fragments.SmartMidFragment;
import com.wb.alert.sms.fragments.SmartSmsFragment;
import com.wb.alert.sms.fragments.SmartTopFragment;

/**
 * The custom ("smart") theme editor: one page for each popup kind, switched by the pages' own
 * tab bars. A page's image pick comes back to that page through the fragment manager.
 */
public class SmartActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores whichever page was showing, so the top page
		// is added only on a fresh start.
		if (savedInstanceState == null) {
			showTopPage();
		}
	}

	public void showTopPage() {
		showPage(new SmartTopFragment());
	}

	public void showMidPage() {
		showPage(new SmartMidFragment());
	}

	public void showSmsPage() {
		showPage(new SmartSmsFragment());
	}

	private void showPage(Fragment page) {
		// Replace without a back stack, so Back leaves the activity instead of returning to the
		// previous page.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
	}
}
