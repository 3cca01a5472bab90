package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.simple.lib.flatui.FlatButton;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

import java.util.HashMap;

public class RegisterActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private RequestSender requester;

	private EditText usernameEdit;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText password2Edit;

	private FlatButton registButton;

	private String weiboId = null;

	ProgressDialog progressDialog;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupApplication.getInstance().addActivity(this);

		setContentView(R.layout.activity_regist);

		initActionBar();

		initViews();
		loadWeiboToken();
	}

	private void initActionBar() {
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		StatusBarHelper.applyTranslucentStatus(this);
	}

	private void initViews() {
		requester = new RequestSender(this);
		requester.setReplyCallback(serverCallback);

		registButton = (FlatButton)findViewById(R.id.regist);
		registButton.setColor();
		registButton.setOnClickListener(this);

		usernameEdit = (EditText)findViewById(R.id.username);
		emailEdit = (EditText)findViewById(R.id.email);
		passwordEdit = (EditText)findViewById(R.id.password);
		password2Edit = (EditText)findViewById(R.id.password2);

		usernameEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
	}

	private void loadWeiboToken() {
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.a(this);
		if (accessToken != null) {
			setTitle(R.string.bind_account);
			weiboId = accessToken
					.b();
		}
	}

	private void submitRegister() {
		HashMap<String, String> args = new HashMap<String, String>();

		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String password2 = password2Edit.getText().toString();
		String email = emailEdit.getText().toString();

		if (username == null || username.equals("") || username.length() < 4) {
			Toast.makeText(this, R.string.check_username, Toast.LENGTH_LONG).show();
			return;
		} else if (email == null || email.equals("")
				|| !AppUtils.isValidEmail(email)) {
			Toast.makeText(this, R.string.check_email, Toast.LENGTH_LONG).show();
			return;
		} else if (password == null || password.equals("")
				|| password.length() < 6) {
			Toast.makeText(this, R.string.check_password_register, Toast.LENGTH_LONG).show();
			return;
		} else if (password2 == null || password2.equals("")
				|| password2.length() < 6) {
			Toast.makeText(this, R.string.check_password_register, Toast.LENGTH_LONG).show();
			return;
		} else if (!password.equals(password2)) {
			Toast.makeText(this, R.string.check_password_same, Toast.LENGTH_LONG).show();
			return;
		}

		args.put("username", username);
		args.put("password", AppUtils.md5Hash(password));
		args.put("imei", AppUtils.getDeviceId2());
		args.put("email", email);

		if (weiboId != null) {
			args.put("weibo_id", weiboId);
		}

		requester.sendRequestText(args, ServerUrls.registerUrl);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.registering),
				true);
	}

	private ReplyCallback serverCallback = new RegisterResponseListener(this);

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.regist:

			submitRegister();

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
