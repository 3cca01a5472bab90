package com.sina.weibo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK's OAuth 2 token (obfuscated names kept as the app calls them).
 * No Weibo sign-in service is rebuilt, so nothing ever hands the app a token response; a(String)
 * only reads one ("access_token", "uid", "expires_in" in seconds).
 */
public class Oauth2AccessToken {

	private final String token;
	private final String uid;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String uid, long expiresTime) {
		this.token = token;
		this.uid = uid;
		this.expiresTime = expiresTime;
	}

	/** Reads a token response; null when it is not one. */
	public static Oauth2AccessToken a(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Only these three keys are read, so a refresh_token in the response is dropped,
			// unlike the Weibo SDK token.
			return new Oauth2AccessToken(json.optString("access_token"), json.optString("uid"),
					System.currentTimeMillis() + json.optLong("expires_in") * 1000L);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Whether the session is valid: a token that has not expired. */
	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	/** The user id. */
	public String b() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
