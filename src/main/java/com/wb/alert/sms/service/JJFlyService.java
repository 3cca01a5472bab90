package com.wb.alert.sms.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.NotificationFilter;
import com.wb.alert.sms.util.PopupWindowManager;

/**
 * The accessibility service. While the notification listener is not running it pops up the
 * notifications that accessibility reports: the lock-screen list, the dialog or the top bar. In
 * WeChat it runs the luck-money watch while that is switched on.
 */
public class JJFlyService extends AccessibilityService {

	static final String WECHAT = "com.tencent.mm";
	static final String LUCK_MONEY = "[微信红包]";
	static final String RECEIVE = "领取红包";
	static final String VIEW_OWN = "查看红包";
	static final String OPEN = "開";
	static final String ACTION_LUCKMONY_SWITCH = "com.wb.alert.sms.intent.ACTION_LUCKMONY_SWITCH";

	boolean luckMoneyOn;

	private final BroadcastReceiver luckMoneySwitch = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			luckMoneyOn = intent.getBooleanExtra("luckmoney_statu", false);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		luckMoneyOn = new KPreferenceManager(this).getBoolean("open_luckmokey", true);
		IntentFilter filter = new IntentFilter(ACTION_LUCKMONY_SWITCH);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(luckMoneySwitch, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(luckMoneySwitch, filter);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(luckMoneySwitch);
		super.onDestroy();
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getPackageName() == null) {
			return;
		}
		if (luckMoneyOn && WECHAT.equals(event.getPackageName().toString())) {
			watchLuckMoney(event);
		}
		// Toasts come as notification events too, without a Notification.
		if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
				|| !(event.getParcelableData() instanceof Notification)
				|| FuckMZService.instance != null) {
			return;
		}
		AppMessage message = new AppMessage(event);
		if (NotificationFilter.shouldSkip(message) || !AppUtils.passesKeywordFilter(this,
				message.content + message.flashMessage + message.title)) {
			return;
		}
		new AppStateManager(this).recordMessage(message);
		if (!PopupWindowManager.showThemedAppPopup(this, message)) {
			PopupWindowManager.showAppTopPopup(this, message);
		}
	}

	/**
	 * A luck-money notification opens its chat (not on the lock screen); in WeChat the open
	 * button of a packet is pressed and counted, else the newest packet in the chat, then one of
	 * the user's own, then a chat in the list that holds one. Each step has its pref_watch_
	 * switch; a packet whose texts hold an exclusion word is left alone.
	 */
	private void watchLuckMoney(AccessibilityEvent event) {
		KPreferenceManager prefs = new KPreferenceManager(this);
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			String text = String.valueOf(event.getText());
			if (prefs.getBoolean("pref_watch_notification", true) && text.contains(LUCK_MONEY)
					&& !isExcluded(text) && !AppUtils.isKeyguardLocked(this)
					&& event.getParcelableData() instanceof Notification) {
				AppUtils.sendPendingIntent(((Notification) event.getParcelableData()).contentIntent);
			}
			return;
		}
		AccessibilityNodeInfo root = getRootInActiveWindow();
		if (root == null) {
			return;
		}
		if (clickText(root, OPEN)) {
			prefs.putInt("luckey_money_count", Math.max(prefs.getInt("luckey_money_count"), 0) + 1);
		} else if (!(prefs.getBoolean("pref_watch_chat", true) && clickText(root, RECEIVE))
				&& !(prefs.getBoolean("pref_watch_self", true) && clickText(root, VIEW_OWN))
				&& prefs.getBoolean("pref_watch_list", true)) {
			clickText(root, LUCK_MONEY);
		}
	}

	/**
	 * Clicks the clickable node around the last node whose text or description holds word.
	 */
	private boolean clickText(AccessibilityNodeInfo node, String word) {
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			AccessibilityNodeInfo child = node.getChild(i);
			if (child != null && clickText(child, word)) {
				return true;
			}
		}
		if (!String.valueOf(node.getText()).contains(word)
				&& !String.valueOf(node.getContentDescription()).contains(word)) {
			return false;
		}
		AccessibilityNodeInfo target = node;
		while (target != null && !target.isClickable()) {
			target = target.getParent();
		}
		return target != null && !isExcluded(textOf(target))
				&& target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
	}

	private String textOf(AccessibilityNodeInfo node) {
		StringBuilder sb = new StringBuilder();
		if (node.getText() != null) {
			sb.append(node.getText()).append(' ');
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			AccessibilityNodeInfo child = node.getChild(i);
			if (child != null) {
				sb.append(textOf(child));
			}
		}
		return sb.toString();
	}

	private boolean isExcluded(String text) {
		for (String word : new KPreferenceManager(this).getString("pref_watch_exclude_words").split(",")) {
			if (!word.trim().equals("") && text.contains(word.trim())) {
				return true;
			}
		}
		return false;
	}
}
