/*
 * Singleton that receives posted and removed notifications. A handled post gets its item prepared,
 * is turned into an AppMessage, may trigger a heads-up ad, and passes through download, skip and
 * keyword filters and a themed popup. It then updates two queues: silentQueue only tracks
 * notifications, while the main queue calls back into this class, which turns insertions,
 * replacements and removals into listener events. Any early return skips both queues and the
 * optional cancelling of the source notification.
 */
package com.wb.alert.sms.simple.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.entity.NativeAdEntity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.simple.apppoptop.HeadsUpManager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.NotificationFilter;
import com.wb.alert.sms.util.PopupWindowManager;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

public class NotificationHandler implements NotificationQueueCallback {
	
	/**
	 * Created lazily in getInstance under the class lock.
	 */
	private static NotificationHandler instance;
	private final ArrayList<NotificationEventListener> listeners;
	
	/**
	 * Has no callback, so it only tracks handled notifications and its dispatch always returns 0.
	 */
	private final NotificationQueue silentQueue;
	/**
	 * Uses this handler as its callback, so its changes come back through onItemAdded,
	 * onItemUpdated and onItemRemoved.
	 */
	private final NotificationQueue queue;
	/**
	 * Overwritten on every handled post and read afterwards by showAdIfNeeded and
	 * isDownloadNotification, so those must run after it is set.
	 */
	private AppMessage currentMessage;
	

	private int counter = 0;
	/**
	 * Defaults only; showAdIfNeeded reloads both values from preferences on every call and falls
	 * back to 20 posts and 15000 ms when a stored value is negative.
	 */
	private int adInterval = 20;
	private int notifyCount = 0;
	private int adIntervalTime = 15 * 1000;
	private long lastPopupTime = 0;
	private long lastAdTime = 0;
	private long lastTextAdTime = 0;

	private NotificationHandler() {
		listeners = new ArrayList<NotificationEventListener>();
		silentQueue = new NotificationQueue(null);
		queue = new NotificationQueue(this);
	}

	public void addListener(NotificationEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(NotificationEventListener listener) {
		listeners.remove(listener);
	}

	public static synchronized NotificationHandler getInstance() {
		if (instance == null) {
			instance = new NotificationHandler();
		}
		return instance;
	}

    @SuppressLint("NewApi")
	public void onNotificationPosted(Context context, NotificationInfo info, StatusBarNotification bn, int flags, HeadsUpManager headsUpManager) {
        // shouldHandle returns true for every info, so the block below always runs.
        boolean handled = shouldHandle(info);

        // Passed as force to the main queue, so a post without visible text is removed from that
        // queue if present rather than added.
        boolean hasText = false;

        if (handled) {
            // Prepared first; the item, its description and hasVisibleText are all read
            // afterwards.
            info.prepare(context);

            final NotificationItem item = info.getItem();
            item.loadLargeIcon(info);
            // Joined title, text, ticker, big, sub and info text, used later by the keyword
            // filter.
            String notificationInfo = item.describe();

            hasText = hasVisibleText(info);

            currentMessage = new AppMessage(info.getItem());

            currentMessage.packageName = info.getPackageName();

            currentMessage.barNotification = bn;
            currentMessage.mIntentSend = info.getNotification().contentIntent;

            // This return and every later one leave both queues untouched, so no listener event
            // fires and the source notification is not cancelled.
            if (isDownloadNotification()) {
                return;
            }

			// Show a native ad in the heads-up window when due
            showAdIfNeeded(headsUpManager, hasText);

			// For this package the ticker text replaces the message content before the filters
			// run.
			if ("com.tencent.mobileqq".equals(info.getPackageName())) {
				Notification notification = bn.getNotification();
				item.tickerText = notification.tickerText;

				currentMessage.content = notification.tickerText != null ? notification.tickerText.toString() : null;
			}

            if (NotificationFilter.shouldSkip(currentMessage)) {
                return;
            }

            // Any null field is concatenated as the text null into the string being tested.
            if (!AppUtils.passesKeywordFilter(context, currentMessage.content + currentMessage.flashMessage + currentMessage.title + notificationInfo)) {
                return;
            }
            new AppStateManager(context).recordMessage(currentMessage);

			// When a themed popup is shown the post stops here, just as at the filters above.
			if (PopupWindowManager.showThemedAppPopup(context, currentMessage)) {
				return;
			}
			StatService.onEvent(context, "new_popup_app_count", "eventLabel", 1);
        }
        // Bit 1 of flags marks a silent post: both queues are updated but no events fire.
        final boolean silent = AppUtils.hasFlag(flags, 1);
        // silentQueue is forced by handled, the main queue by hasText.
        silentQueue.addItem(info, handled, silent);
        queue.addItem(info, hasText, silent);

        final KPreferenceManager pm = new KPreferenceManager(context);
		// Cancels only other packages' notifications and only when the preference is set; the cast
		// assumes context is that service, and any exception from the cast or the cancel is caught
		// and printed.
		if (pm.getBoolean("clear_notification") && !PopupApplication.getContext().getPackageName().equals(info.getPackageName())) {
			try {
				((FuckMZService) context).cancelNotification(bn.getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showAdIfNeeded(HeadsUpManager headsUpManager, Boolean hasText) {

		// No ads while the keyguard is locked, nor until a grace period after the recorded install
		// time has passed.
		if (AppUtils.isKeyguardLocked(PopupApplication.getContext())) {
			return;
		}

		final KPreferenceManager pm = new KPreferenceManager(PopupApplication.getContext());
		long installTime = pm.getLong("install_time");

		// A negative value is taken as unset, so the first call stores the current time and the
		// grace period starts then.
		if (installTime < 0) {
			installTime = System.currentTimeMillis();
			pm.putLong("install_time", installTime);
		}

		int installInterval = pm.getInt("native_interval_install_time");
		// Example: a negative stored value gives 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
		int interval = installInterval < 0 ? 24 * 60 * 60 * 1000 : installInterval;
		if (System.currentTimeMillis() - installTime < interval) {
			return;
		}

		// The ad list is reloaded when more than a minute has passed since the last load, or when
		// no ads are held.
		if (System.currentTimeMillis() - lastPopupTime > 60 * 1000 || headsUpManager.getAdEntities() == null || headsUpManager.getAdEntities().size() <= 0) {
			headsUpManager.loadAd();
			lastPopupTime = System.currentTimeMillis();
		}

		adInterval = pm.getInt("native_interval_count");
		if (adInterval < 0) {
			adInterval = 20;
		}

		adIntervalTime = pm.getInt("native_interval_time");
		if (adIntervalTime < 0) {
			adIntervalTime = 15000;
		}

		// Example: with adInterval 20, posts 20, 40, 60 and so on take the interval branch,
		// provided more than adIntervalTime ms passed since lastAdTime and the post has text.
		notifyCount++;

		// Every other post takes the word-match branch, which shows at most one ad per 5000 ms.
		if (notifyCount % adInterval != 0 || System.currentTimeMillis() - lastAdTime <= adIntervalTime || !hasText) {

			if (System.currentTimeMillis() - lastTextAdTime < 5000) {
				return;
			}

			// Pick ads whose text contains a word equal to the message text
			final BreakIterator bi = BreakIterator.getWordInstance();
			List<NativeAdEntity> ls = new ArrayList<NativeAdEntity>();
			if (bi != null) {
				// Each word segment of at least two characters is compared with the message text;
				// an ad is added once per matching segment, so an ad with several matches has a
				// higher chance of being picked.
				for (NativeAdEntity entity : headsUpManager.getAdEntities()) {
					bi.setText(entity.getAdInfo());
					int start = bi.first();
					int cursor = bi.next();
					while (cursor != BreakIterator.DONE) {
						final String text = entity.getAdInfo().substring(start, cursor);
						if (text != null && text.length() >= 2) {
							if (text.equals(currentMessage.messageText)) {
								ls.add(entity);
							}
						}
						start = cursor;
						cursor = bi.next();
					}
				}
			}

			if (ls != null && ls.size() > 0) {
				// The size check below guards against an index from randomInRange falling outside
				// the list.
				int index = AppUtils.randomInRange(ls.size() - 1, 0);
				if (ls.size() > index) {
					headsUpManager.showAdNotification(ls.get(index).getAdDataRef(), 0);

					StatService.onEvent(PopupApplication.getContext(), "notification_ad_show_b", "eventLabel", 1);

					// Starts the 5000 ms throttle for word-matched ads.
					lastTextAdTime = System.currentTimeMillis();
				}
			}

		} else {

			if (headsUpManager.getAdEntities() != null && headsUpManager.getAdEntities().size() > 0) {
				int index = AppUtils.randomInRange(headsUpManager.getAdEntities().size() - 1, 0);
				if (headsUpManager.getAdEntities().size() > index) {
					// Recorded only when an interval ad is actually shown, for the adIntervalTime
					// check.
					lastAdTime = System.currentTimeMillis();
					headsUpManager.showAdNotification(headsUpManager.getAdEntities().get(index).getAdDataRef(), 0);

					StatService.onEvent(PopupApplication.getContext(), "notification_ad_show_a", "eventLabel", 1);
				}
			}
		}
	}

    /**
     * True only for this app's own notifications whose title contains the literal text; such posts
     * skip ads, filters and both queues.
     */
    private boolean isDownloadNotification() {
        return currentMessage != null
                && currentMessage.title != null
                && currentMessage.title.contains("下载")
                && "com.wb.alert.sms".equals(currentMessage.packageName);
    }

	/**
	 * Both queues drop the info, but only the main queue's removal reaches onItemRemoved and the
	 * listeners.
	 */
	public void onNotificationRemoved(NotificationInfo info) {
		silentQueue.remove(info);
		queue.remove(info);
	}

	@Override
	public int onItemAdded(NotificationInfo item) {
		dispatchEvent(item, 1);
		return 1;
	}

	@Override
	public int onItemUpdated(NotificationInfo newItem, NotificationInfo oldItem) {
		final NotificationItem itemNew = newItem.getItem();
		final NotificationItem itemOld = oldItem.getItem();

		// A different number or any differing compared text counts as a real update.
		boolean shouldUpdate = itemNew.number != itemOld.number ||
				!TextUtils.equals(itemNew.text, itemOld.text) ||
				!TextUtils.equals(itemNew.title, itemOld.title) ||
				!TextUtils.equals(itemNew.tickerText, itemOld.tickerText) ||
				!TextUtils.equals(itemNew.bigText, itemOld.bigText);

		// Unchanged content keeps the old item's importance; if the new info is not shown,
		// listeners get event 3 and -1 is returned, otherwise it goes on as an update.
		if (!shouldUpdate) {
			itemNew.setImportant(itemOld.important);

			if (!newItem.isShown()) {
				dispatchEvent(newItem, 3);
				return -1;
			}
		}

		dispatchEvent(newItem, 2);
		return 1;

	}

	@Override
	public int onItemRemoved(NotificationInfo item) {
		// Listeners are told before the info is marked removed.
		dispatchEvent(item, 4);
		item.markRemoved();
		return 1;
	}


	// eventType: 1 = added, 2 = updated, 3 = unchanged, 4 = removed
	private void dispatchEvent(NotificationInfo info, int eventType) {
		for (NotificationEventListener listener : listeners) {
			listener.onNotificationEvent(this, info, eventType);
		}
	}

	@SuppressLint("NewApi")
	private boolean hasVisibleText(NotificationInfo info) {

		boolean sbnCanHaveText = false;
		if (info.isClearable() && (info.getNotification().priority > Notification.PRIORITY_LOW)) {
			final NotificationItem data = info.getItem();

			sbnCanHaveText = !TextUtils.isEmpty(data.text)
					|| !TextUtils.isEmpty(data.title)
					|| !TextUtils.isEmpty(data.tickerText)
					|| !TextUtils.isEmpty(data.bigText)
					|| data.textLines != null;
		}

		return sbnCanHaveText;
	}



    /**
     * Ignores info and returns true.
     */
    private boolean shouldHandle(NotificationInfo info) {
        return true;
    }
}
