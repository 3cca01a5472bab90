/*
 * Each public action builds key-value pairs and hands them to request, which adds the access token
 * and posts them asynchronously. The outcome is only logged, so callers learn nothing of success
 * or failure. A single instance keeps the application context, which request needs to look up the
 * token.
 */
package com.wb.alert.sms.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Weibo Open API calls made with the saved token: reply, repost, share, and clearing the unread
 * counters once the popup is closed.
 */
public class WeiboHelper {
	static final String API_URL = "https://api.weibo.com/2/";
	private static final String REMIND_URL = "https://rm.api.weibo.com/2/remind/set_count.json";
	private static WeiboHelper instance;

	private final Context context;

	private WeiboHelper(Context context) {
		this.context = context;
	}

	public static synchronized WeiboHelper getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton does not hold on to an activity.
			instance = new WeiboHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void replyWeibo(String text, String id) {
		// Text comes first, then the status id; repostWeibo takes them the other way round.
		request(API_URL + "comments/create.json", "id", id, "comment", text);
	}

	public void repostWeibo(String id, String text) {
		request(API_URL + "statuses/repost.json", "id", id, "status", text);
	}

	public void resetCommentCount() {
		request(REMIND_URL, "type", "cmt");
	}

	public void resetMentionComment() {
		request(REMIND_URL, "type", "mention_cmt");
	}

	public void resetMentionStatus() {
		request(REMIND_URL, "type", "mention_status");
	}

	public static void markAsRead(String id) {
		// The id must be a decimal number, or parseLong throws NumberFormatException.
		WeiboUnreadChecker.updateTimestamp(Long.parseLong(id));
	}

	public static void showShareDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.weibo_share_message)
				.setPositiveButton(R.string.weibo_share, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getInstance is given the activity but keeps only its application
						// context.
						getInstance(activity).request(API_URL + "statuses/update.json", "status",
								activity.getString(R.string.weibo_share_text));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void request(String url, String... pairs) {
		Oauth2AccessToken token = AccessTokenKeeper.a(context);
		if (token == null) {
			// When the token lookup gives null, nothing is sent and no error is reported.
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", token.getToken());
		// Pairs are read as key, then value; an odd trailing key is dropped and a repeated key
		// keeps its last value, so ("id", "5", "comment", "hi") gives id=5 and comment=hi.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		AsyncWeiboRunner.requestAsync(url, params, "POST", new RequestListener() {
			@Override
			public void a(String response) {
				// Both callbacks only log the response or the error message.
				DebugLog.print("weibo: " + response);
			}

			@Override
			public void a(WeiboException e) {
				DebugLog.print("weibo: " + e.getMessage());
			}
		});
	}
}
