/*
 * Shows a cancelable progress dialog while a logout completes elsewhere, then closes
 * LoginActivity. The background step starts no logout of its own; it only waits until both
 * conditions checked in waitForLogout clear. onLogoutFinished dismisses and clears the dialog,
 * ignoring any failure while doing so, before it finishes the activity.
 */
package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.util.AppUtils;

public class LogoutTask extends AsyncTask<String, Void, String> {

	final LoginActivity activity;
	
	public LogoutTask(LoginActivity activity){
		super();
		this.activity=activity;
	}
	
	protected String doInBackground(String... params) {
		return waitForLogout(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLogoutFinished(result);
	}

	protected void onLogoutFinished(String result) {
		try {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		} catch (Exception e) {
		}
		activity.finish();
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getText(R.string.logouting),true,true);
		super.onPreExecute();
	}
	protected String waitForLogout(String... params) {
		// spin until both the login name and the Weibo token are cleared
		while(AppUtils.getLoginUsername()!=null||AccessTokenKeeper.a(activity.getApplicationContext())!=null){
		}
		return null;
	}
	
}
