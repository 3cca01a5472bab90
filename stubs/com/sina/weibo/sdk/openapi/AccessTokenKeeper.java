package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Stand-in for the Sina Weibo SDK's token keeper (obfuscated names kept as the app calls them):
 * keeps the token in the app's preferences.
 */
public class AccessTokenKeeper {

	private static final String PREFS = "weibo_access_token";

	/** Saves the token. */
	public static void a(Context context, Oauth2AccessToken token) {
		prefs(context).edit().putString("token", token.getToken()).putString("uid", token.b())
				.putLong("expires_time", token.getExpiresTime()).apply();
	}

	/** The saved token, or null when none is saved. */
	public static Oauth2AccessToken a(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString("token", null);
		// Null when nothing is saved, where the SDK keeper hands back a token with empty fields.
		if (token == null) {
			return null;
		}
		return new Oauth2AccessToken(token, prefs.getString("uid", ""), prefs.getLong("expires_time", 0));
	}

	/** Clears the saved token. */
	public static void b(Context context) {
		prefs(context).edit().clear().apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
