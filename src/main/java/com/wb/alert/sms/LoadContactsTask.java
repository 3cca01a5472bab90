/*
 * Loads the device contacts for SelectContactActivity off the UI thread while a modal progress
 * dialog is shown. onPreExecute shows the dialog. loadContacts runs in the background and assigns
 * the activity's contactList after passing the contacts through
 * ContactSelectAdapter.markSelectedContacts. onLoadFinished then binds the adapter, dismisses the
 * dialog and shows a toast when the list is null or empty.
 */
package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.wb.alert.sms.adapter.ContactSelectAdapter;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ToastUtils;

class LoadContactsTask extends AsyncTask<String, Void, String> {
	final SelectContactActivity activity;
	
	LoadContactsTask(SelectContactActivity activity){
		super();
		this.activity=activity;
	}
	
	protected String doInBackground(String... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLoadFinished(result);
	}

	protected void onLoadFinished(String result) {
		activity.bindAdapter();
		activity.progressDialog.dismiss();
		if(activity.contactList==null||activity.contactList.size()==0){
			ToastUtils.show(activity.getApplicationContext(), R.string.no_contact);
		}
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getText(R.string.loading),true);
		super.onPreExecute();
	}
	protected String loadContacts(String... params) {
		activity.contactList = ContactSelectAdapter.markSelectedContacts(AppUtils.loadContacts(activity), activity);
		return null;
	}
	
}
