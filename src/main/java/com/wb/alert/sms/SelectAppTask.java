package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.wb.alert.sms.adapter.AppSelectAdapter;
import com.wb.alert.sms.util.AppUtils;

/**
 * Loads the app list off the UI thread for SelectAppActivity, showing a modal loading dialog until
 * the adapter is built.
 */
class SelectAppTask extends AsyncTask<String, Void, String> {

	final SelectAppActivity activity;
	
	SelectAppTask(SelectAppActivity activity){
		super();
		this.activity=activity;
	}
	
	protected String doInBackground(String... params) {
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLoadFinished(result);
	}

	/**
	 * Runs on the UI thread after loadApps, so bindAdapter sees the list it assigned.
	 */
	protected void onLoadFinished(String result) {
		activity.bindAdapter();
		activity.progressDialog.dismiss();
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getText(R.string.loading),true);
		super.onPreExecute();
	}
	protected String loadApps(String... params) {
		// Modes -1, 0 and 1 build the list the same way, passing the mode through; any other
		// mode leaves appList unchanged.
		switch (activity.mode) {
		case -1:
			activity.appList = AppSelectAdapter.buildAppItems(AppUtils.queryLauncherActivities(activity), activity,activity.mode);
			break;
		case 0:
			activity.appList = AppSelectAdapter.buildAppItems(AppUtils.queryLauncherActivities(activity), activity,activity.mode);
			break;
		case 1:
			activity.appList = AppSelectAdapter.buildAppItems(AppUtils.queryLauncherActivities(activity), activity,activity.mode);
			break;
		default:
			break;
		}
		return null;
	}
	
}
