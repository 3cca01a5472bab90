/*
 * Runs the account screen. Name/password login and device login both post to the login URL through
 * one RequestSender, whose replies go to LoginResultListener. That listener receives this activity
 * and can reach the package-private fields and onLoginSuccess. The initial layout depends on
 * whether AppUtils reports a logged-in user: a logged-in user sees the locked name and a logout
 * button, and everyone else sees the login form.
 */
package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.simple.lib.flatui.FlatButton;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

import java.util.HashMap;

/**
 * Account screen: log in with a name and password or by this device, register, sign in with
 * Weibo; once logged in, bind Weibo or log out.
 */
public class LoginActivity extends SwipeBackActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	EditText usernameInput;
	private EditText passwordInput;
	String username;
	View autoLoginView;

	private RequestSender requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with the application's activity list here and removed again in onDestroy, so
		// the two calls must stay paired.
		PopupApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);

		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		StatusBarHelper.applyTranslucentStatus(this);

		requester = new RequestSender(this);
		requester.setReplyCallback(new LoginResultListener(this));

		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		autoLoginView = findViewById(R.id.auto_login);
		FlatButton loginButton = (FlatButton) findViewById(R.id.login);
		loginButton.setColor();
		loginButton.setOnClickListener(this);
		autoLoginView.setOnClickListener(this);
		findViewById(R.id.regist).setOnClickListener(this);
		findViewById(R.id.weibo).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);

		// A non-null name means a session exists, so the name field is locked to it and only
		// logout stays visible.
		username = AppUtils.getLoginUsername();
		boolean loggedIn = username != null;
		if (loggedIn) {
			usernameInput.setText(username);
			usernameInput.setEnabled(false);
		}
		passwordInput.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		autoLoginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.regist).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.logout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	private void submitLogin() {
		username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Checks are done in order and stop at the first failure: a name shorter than 4 characters
		// is rejected before the password is looked at, so "abc" with any password shows
		// check_username.
		if (username.length() < 4) {
			Toast.makeText(this, R.string.check_username, Toast.LENGTH_LONG).show();
			return;
		} else if (password.length() < 6) {
			Toast.makeText(this, R.string.check_password_register, Toast.LENGTH_LONG).show();
			return;
		}
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("username", username);
		// The password is sent as its MD5 hash, together with the device id, instead of the typed
		// text.
		args.put("password", AppUtils.md5Hash(password));
		args.put("imei", AppUtils.getDeviceId2());
		requester.sendRequestText(args, ServerUrls.loginUrl);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.logining), true);
	}

	/**
	 * Device login sends only the device id to the same URL and leaves the username field as it
	 * was.
	 */
	private void autoLogin() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("imei", AppUtils.getDeviceId2());
		requester.sendRequestText(args, ServerUrls.loginUrl);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.logining), true);
	}

	/**
	 * Stores the current username field in secure preferences and marks that user logged in; after
	 * a form login this field holds the name that was submitted.
	 */
	final void onLoginSuccess() {
		PopupApplication.getSecurePreferences().putString("username", username);
		AppUtils.loginUser(username);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			submitLogin();
			break;
		case R.id.auto_login:
			autoLogin();
			break;
		case R.id.regist:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.weibo:
			Intent intent = new Intent(this, OAuthActivity.class);
			// A logged-in user goes to OAuthActivity to bind a Weibo account, and anyone else goes
			// there to log in with Weibo.
			intent.putExtra("mode", AppUtils.getLoginUsername() != null ? OAuthActivity.MODE_BIND
					: OAuthActivity.MODE_LOGIN);
			startActivity(intent);
			break;
		case R.id.logout:
			// The local session is cleared first, then LogoutTask runs for this activity.
			AppUtils.logout();
			new LogoutTask(this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		PopupApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
