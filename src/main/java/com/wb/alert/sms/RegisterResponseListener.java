package com.wb.alert.sms;

import android.content.Intent;
import android.widget.Toast;

import com.wb.alert.sms.net.ReplyCallback;

class RegisterResponseListener implements ReplyCallback {
	final RegisterActivity activity;
	RegisterResponseListener (RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceived(Object result) {
		// Reply text is compared exactly. Any reply other than OK, BAD or REPEAT_IMEI shows no
		// toast.
		if (result.toString().equals("OK")) {
			Toast.makeText(activity, R.string.register_success, Toast.LENGTH_LONG).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		} else if (result.toString().equals("BAD")) {
			Toast.makeText(activity, R.string.register_repeat, Toast.LENGTH_LONG).show();
		} else if (result.toString().equals("REPEAT_IMEI")) {
			Toast.makeText(activity, R.string.register_repeat_imei, Toast.LENGTH_LONG).show();
		}
		activity.progressDialog.dismiss();
	}
}
