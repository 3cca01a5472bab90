/*
 * Copies settings from the server's JSON reply into SplashActivity's prefs: the update version
 * code and download URL, the three native_interval values, show_luckmoney and splash_imageUrl.
 * Each value is stored under the same key it has in the reply. Keys that are missing from the
 * reply leave any stored value untouched.
 */
package com.wb.alert.sms;

import org.json.JSONException;
import org.json.JSONObject;

import com.wb.alert.sms.net.ReplyCallback;

class UpdateConfigCallback implements ReplyCallback {
	final SplashActivity activity;
	
	UpdateConfigCallback(SplashActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceived(Object o) {
		try {
			// A reply that is not a JSON object throws here and nothing is stored. A mistyped
			// value later on keeps the keys already written before it.
			JSONObject rs = new JSONObject(o.toString());
			if (rs.has("update_versionCode")) {
				int versionCode = rs.getInt("update_versionCode");
				activity.prefs.putInt("update_versionCode", versionCode);
			}
			if (rs.has("update_downloadUrl")) {
				String downloadUrl = rs.getString("update_downloadUrl");
				activity.prefs.putString("update_downloadUrl", downloadUrl);
			}
			if (rs.has("native_interval_count")) {
				int count = rs.getInt("native_interval_count");
				activity.prefs.putInt("native_interval_count", count);
			}
			if (rs.has("native_interval_time")) {
				int time = rs.getInt("native_interval_time");
				activity.prefs.putInt("native_interval_time", time);
			}
			if (rs.has("native_interval_install_time")) {
				int time = rs.getInt("native_interval_install_time");
				activity.prefs.putInt("native_interval_install_time", time);
			}
			if (rs.has("show_luckmoney")) {
				Boolean show = rs.getBoolean("show_luckmoney");
				activity.prefs.putBoolean("show_luckmoney", show);
			}
			if (rs.has("splash_imageUrl")) {
				String url = rs.getString("splash_imageUrl");
				activity.prefs.putString("splash_imageUrl", url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
