/*
 * Shows the launcher screen. It displays the splash image saved from an earlier config fetch and
 * requests the remote config again, with the reply handled by UpdateConfigCallback.
 * SplashDelayRunnable runs after 2000 ms and is given this activity, whose enterApp opens the main
 * screen and closes the splash.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AdConfigUrls;
import com.wb.alert.sms.util.ThemeManager;

/**
 * Launcher screen: fetches the remote config into preferences while it shows, then enters the
 * main screen.
 */
public class SplashActivity extends Activity {
	private static final int SPLASH_TIME = 2000;

	KPreferenceManager prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.splash).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		prefs = new KPreferenceManager(this);
		// The image URL comes from preferences, so the picture is the one from a previous fetch;
		// with none stored, only the theme color shows.
		String imageUrl = prefs.getString("splash_imageUrl");
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.splash_image));
		}
		RequestSender configSender = new RequestSender(this);
		configSender.setReplyCallback(new UpdateConfigCallback(this));
		// The config request carries no parameters.
		configSender.sendRequestText(null, AdConfigUrls.adConfigUrl);
		new Handler().postDelayed(new SplashDelayRunnable(this), SPLASH_TIME);
	}

	final void enterApp() {
		startActivity(new Intent(this, MainActivity.class));
		// The splash finishes after starting MainActivity, so Back from the main screen does not
		// return here.
		finish();
	}
}
