/*
 * Gets a Weibo access token as soon as it opens, with the reply handled by
 * WeiboAuthRequestListener. The token is then used either to bind the Weibo account to the
 * logged-in user or to log in with it, both as requests through one RequestSender whose replies go
 * to OAuthResultListener. Those listeners receive this activity and call back into the
 * package-private methods: bindAccount or loginAccount once accessToken is set, resetBinding to
 * start over, and onUsernameReceived after a successful login.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.preference.PreferenceSync;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;

import java.util.HashMap;

/**
 * Weibo sign-in; with the token it binds the Weibo account to the logged-in user (MODE_BIND) or
 * logs in with it (MODE_LOGIN). The server's answers go to OAuthResultListener.
 */
public class OAuthActivity extends Activity {
	public static final int MODE_LOGIN = 0;
	public static final int MODE_BIND = 1;
	/**
	 * Package-visible reply markers, for use by the listener classes of this package.
	 */
	static final String BIND_SUCCESS = "BIND_SUCCESS";
	static final String BIND_BAD_ID = "BIND_BAD_ID";
	static final String NEED_REGISTER = "NEED_REGISTER";

	private static final String TOKEN_URL = "https://api.weibo.com/oauth2/access_token";
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	Oauth2AccessToken accessToken;
	int mode;
	ProgressDialog progressDialog;
	private RequestSender requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oauth);
		// An intent without a mode logs in rather than binds.
		mode = getIntent().getIntExtra("mode", MODE_LOGIN);
		requester = new RequestSender(this);
		requester.setReplyCallback(new OAuthResultListener(this));
		authorize();
	}

	private void authorize() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("client_id", APP_KEY);
		params.put("redirect_uri", REDIRECT_URL);
		params.put("grant_type", "authorization_code");
		// POSTs client id, redirect URI and grant type to the token endpoint; the answer goes to
		// WeiboAuthRequestListener with this activity.
		AsyncWeiboRunner.requestAsync(TOKEN_URL, params, "POST", new WeiboAuthRequestListener(this));
	}

	/**
	 * Needs accessToken set and a logged-in user; the token's b() value is sent as weibo_id.
	 */
	final void bindAccount() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("username", AppUtils.getLoginUsername());
		args.put("weibo_id", accessToken.b());
		requester.sendRequestText(args, ServerUrls.bindWeiboUrl);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.weibo_binding), true);
	}

	final void loginAccount() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("weibo_id", accessToken.b());
		requester.sendRequestText(args, ServerUrls.loginWeiboUrl);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.logining), true);
	}

	/**
	 * Drops the current token and asks for a new one, so the next bind or login uses fresh
	 * credentials.
	 */
	final void resetBinding() {
		accessToken = null;
		authorize();
	}

	/**
	 * The name is stored and marked logged in before PreferenceSync.syncFlagsToServer runs.
	 */
	final void onUsernameReceived(String username) {
		PopupApplication.getSecurePreferences().putString("username", username);
		AppUtils.loginUser(username);
		PreferenceSync.syncFlagsToServer();
	}
}
