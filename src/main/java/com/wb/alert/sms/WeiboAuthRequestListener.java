/*
 * Request listener for OAuthActivity. The string callback builds an Oauth2AccessToken from the
 * response. If the token is non-null and its a() returns true, the listener keeps it on the
 * activity, passes it to AccessTokenKeeper.a, and then calls bindAccount when mode is MODE_BIND or
 * loginAccount otherwise. A rejected token and any WeiboException are only logged through
 * DebugLog.
 */
package com.wb.alert.sms;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.util.DebugLog;

class WeiboAuthRequestListener implements RequestListener {

	final OAuthActivity activity;
	
	WeiboAuthRequestListener(OAuthActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void a(String response) {
		DebugLog.print("Response received");

		Oauth2AccessToken accessToken = Oauth2AccessToken.a(response);
		if (accessToken != null && accessToken.a()) {
			DebugLog.print("Success!");
			activity.accessToken = accessToken;
			AccessTokenKeeper.a(activity.getApplicationContext(), activity.accessToken);
			if(activity.mode==OAuthActivity.MODE_BIND){
				activity.bindAccount();
			}else{
				activity.loginAccount();
			}
		} else {
			DebugLog.print("Failed to receive access token");
			
		}
	}

	@Override
	public void a(WeiboException e) {
		DebugLog.print("onWeiboException： " + e.getMessage());
		
	}

}
