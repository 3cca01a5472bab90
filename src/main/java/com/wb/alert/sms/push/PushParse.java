/*
 * Decodes push message JSON into PushMessage and carries out its action. A PushParse wraps either
 * an SDK message or a raw content string. action parses the content and drops it when the app's
 * version code is outside the message's bounds. It then starts an activity, the store, a browser
 * view or PushDetailActivity according to type. PushReceiver also calls checkValidVersion and
 * parse directly.
 */
package com.wb.alert.sms.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.PushDetailActivity;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PushParse {

	private MiPushMessage mMessage = null;
	
	public PushParse(MiPushMessage message) {
		mMessage = message;
	}
	
	/**
	 * Wraps the raw JSON in a new SDK message so that action works the same for both constructors.
	 */
	public PushParse(String message) {
		mMessage = new MiPushMessage();
		mMessage.setContent(message);
	}
	
	/**
	 * A bound of -1 means unbounded. With minVersion 5 and maxVersion -1, version code 4 fails and
	 * 5 passes. With bounds 3 and 7, the last branch requires 3 <= code <= 7, so 8 fails. When
	 * both bounds are -1, every check is skipped and the method returns true.
	 */
	public static boolean checkValidVersion(PushMessage message, Context context) {
		boolean isValid = true;
		if(message.maxVersion != -1 || message.minVersion != -1) {
			
			if(message.maxVersion == -1 && message.minVersion > 0) {
				if(AppUtils.getAppVersionCode(context) < message.minVersion) {
					isValid = false;
				}
			} else if(message.maxVersion > 0 && message.minVersion == -1) {
				if(AppUtils.getAppVersionCode(context) > message.maxVersion) {
					isValid = false;
				}
			} else if(!(AppUtils.getAppVersionCode(context) >= message.minVersion && AppUtils.getAppVersionCode(context) <= message.maxVersion)) {
				isValid = false;
			}

		}
		
		return isValid;
	}
	
	/**
	 * 解析消息
	 */
	public static PushMessage parse(MiPushMessage message) {
		// Fields missing from the JSON keep PushMessage's field defaults, such as silent 1 and
		// both version bounds -1.
		Gson gson = new Gson();
		return gson.fromJson(message.getContent(), PushMessage.class);
	}
	
	/**
	 * 消息的具体动作
	 */
	public void action(Context context) {
		
		DebugLog.print("action!!!!");
		
		// A wrapper without content does nothing.
		if(mMessage == null || mMessage.getContent() == null) {
			return;
		}
		
		Gson gson = new Gson();
		PushMessage message = gson.fromJson(mMessage.getContent(), PushMessage.class);
		
		DebugLog.print("after = " + message.toString());
		
		// 判断版本
		if(!PushParse.checkValidVersion(message, context)) {
			DebugLog.print("not valid version");
			return;
		} 
		
		// A type that matches none of the four constants falls through every branch and nothing
		// happens.
		if(message.type.equals(PushMessage.TYPE_ACTIVITY)) {
			
			DebugLog.print("TYPE_ACTIVITY");
			
			Intent intent = new Intent();
			// param is used as the class name of a component in this app's own package.
			ComponentName component = new ComponentName(PopupApplication.getContext().getPackageName(), message.param);
			intent.setComponent(component);
			intent.putExtra("push", true);
			// action is called with a receiver's context, which is not an Activity, and starting
			// an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		} else if(message.type.equals(PushMessage.TYPE_UPDATE)) {
			
			DebugLog.print("TYPE_UPDATE");
			
			AppUtils.openDefaultMeizuStore(context);
			
		} else if(message.type.equals(PushMessage.TYPE_WEB)) {
			
			String url = message.param;
			
			if(!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The stock browser component is targeted only when it is installed; otherwise the
			// system picks a handler for ACTION_VIEW.
			if(AppUtils.isAppInstalled("com.android.browser", context)) {
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			
			
			context.startActivity(intent);
		} else if(message.type.equals(PushMessage.TYPE_CONTENT)) {
			DebugLog.print("TYPE_CONTENT");
			
			Intent intent = new Intent(context, PushDetailActivity.class);
			intent.putExtra("push", true);
			// param must be a decimal integer; anything else throws NumberFormatException here.
			intent.putExtra("id", Integer.parseInt(message.param));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
	}
	
}
