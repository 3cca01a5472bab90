/*
 * Handles the login server's string reply for LoginActivity by first dismissing any progress
 * dialog and then matching the exact reply text. LOG_IN_OK reports success, syncs the preference
 * flags to the server and closes the screen. An empty reply, LOG_IN_FAIL and LOG_IN_FAIL_IMEI each
 * show a failure toast. A reply that matches no branch is ignored.
 */
package com.wb.alert.sms;

import android.view.View;
import android.widget.Toast;

import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.preference.PreferenceSync;

class LoginResultListener implements ReplyCallback {
	final LoginActivity activity;
	
	LoginResultListener(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceived(Object o) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (o.toString().equals("")) {
			Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
		} else if (o.toString().equals("NO_IMEI")) {
			// no device id: nothing to show
		} else if (o.toString().equals("LOG_IN_OK")) {
			activity.onLoginSuccess();
			Toast.makeText(activity, R.string.login_ok, Toast.LENGTH_SHORT).show();
			PreferenceSync.syncFlagsToServer();
			activity.finish();
		} else if (o.toString().equals("LOG_IN_FAIL")) {
			Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
		} else if (o.toString().equals("LOG_IN_FAIL_IMEI")) {
			Toast.makeText(activity, R.string.login_fail_imei, Toast.LENGTH_SHORT).show();
		} else if (o.toString().startsWith("username:")) {
			// A username: reply fills in the field only while it is still editable, then locks it.
			// Example: "username:user42" puts "user42" in the input and stores it as
			// activity.username.
			if (activity.usernameInput.isEnabled()) {
				String rs = o.toString();
				activity.usernameInput.setText(rs.substring(rs.indexOf(":") + 1, rs.length()));
				activity.usernameInput.setEnabled(false);
				activity.username = activity.usernameInput.getText().toString();
				activity.onLoginSuccess();
				Toast.makeText(activity, R.string.auto_complete_username, Toast.LENGTH_SHORT).show();
				activity.autoLoginView.setVisibility(View.INVISIBLE);
			}
		}
	}

}
