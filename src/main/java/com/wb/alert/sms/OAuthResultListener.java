/*
 * Handles the server's reply for OAuthActivity by matching it against the BIND_SUCCESS,
 * BIND_BAD_ID and NEED_REGISTER constants or a username: prefix. A successful bind offers the
 * share dialog. A bad id calls AccessTokenKeeper.b and resets the binding. NEED_REGISTER opens
 * RegisterActivity. A username reply is handed to the activity, and the screen then closes.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.weibo.WeiboHelper;

class OAuthResultListener implements ReplyCallback {

    final OAuthActivity activity;
	
	OAuthResultListener(OAuthActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onReceived(Object o) {
		if (o.equals(OAuthActivity.BIND_SUCCESS)) {
			Toast.makeText(activity, R.string.weibo_bind_success, Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			WeiboHelper.showShareDialog(activity);
		} else if (o.equals(OAuthActivity.BIND_BAD_ID)) {
			Toast.makeText(activity, R.string.weibo_bind_bad_id, Toast.LENGTH_SHORT).show();
			AccessTokenKeeper.b(activity.getApplicationContext());
			activity.progressDialog.dismiss();
			activity.resetBinding();
		} else if (o.equals(OAuthActivity.NEED_REGISTER)) {
			activity.startActivity(new Intent(activity, RegisterActivity.class));
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.finish();
		} else if (o.toString().startsWith("username:")) {
			String rs = o.toString();
			// Everything after the first colon is passed on; for example, "username:user42" gives
			// "user42".
			activity.onUsernameReceived(rs.substring(rs.indexOf(":") + 1, rs.length()));
			activity.progressDialog.dismiss();
			activity.finish();
		}
		
	}

}
