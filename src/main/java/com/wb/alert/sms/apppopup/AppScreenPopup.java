/*
 * Shows app messages as a list on the pop_screen layout, with rows taken from the static
 * appMessages list shared by every instance. The constructor reads the lock-screen options, may
 * wake the screen, and wires swipe, long-click and, optionally, item-click listeners before
 * appending the first message. A new message goes to the top of the list, or, when merging is on,
 * raises the count of an existing entry from the same package. removePopup cancels the matching
 * bar notifications, asks PopupWindowManager to remove the popup, then calls destory to reset the
 * shared list.
 */
package com.wb.alert.sms.apppopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.base.BaseSmspopup;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.simple.lib.swipetodismiss.SwipeDismissListViewTouchListener;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.PopupWindowManager;

import java.util.ArrayList;

/**
 * 列表行为的弹出
 */
public class AppScreenPopup extends BaseSmspopup {
	
	ListView mListView;
	/**
	 * Static, so messages persist across popups until destory replaces the list. Each new popup's
	 * adapter is given whichever list is current when it is built.
	 */
	public static ArrayList<AppMessage> appMessages = new ArrayList<AppMessage>();
	PopupMessageAdapter mAdapter;
	/**
	 * 是否在没限锁屏时不显示消息内容，仅仅显示名字
	 */
	boolean mDontShowAppDetail = false;

	/**
	 * 合并多条锁屏显示消息
	 */
	private boolean mMergeLockscreenMsg = false;

	/**
	 * 解锁后直接启动应用
	 */
	private boolean mUnlockToEnter = false;

	/**
	 * 划开还是解锁启动应用
	 */
	boolean mSlideLockToEnter = true;
	
	private LayoutInflater mLayoutInflater;

	/**
	 * The field initialiser runs after super(context), so getContext() is already set here.
	 */
	private KPreferenceManager manager = new KPreferenceManager(getContext());

	public AppScreenPopup(Context context, AppMessage message) {
		super(context);

		// 锁屏时不显示详细通知内容
		mDontShowAppDetail = manager
				.getBoolean("lockscreen_not_show_detail");
		// 合并锁屏通知
		mMergeLockscreenMsg = manager.getBoolean("merge_lockscreen_msg");
		// 解锁后直接启动
		mUnlockToEnter = manager.getBoolean("unlock_to_enter");
		// 划动解锁启动应用
		mSlideLockToEnter = manager.getBoolean("slide_lock_to_enter");

		if (manager.getBoolean("light_up_screen")) {
			// 点亮屏幕
			AppUtils.wakeUpScreen(PopupApplication.getContext());
		}
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.pop_screen, this);
		mListView = (ListView) findViewById(R.id.listView);

		mAdapter = new PopupMessageAdapter(this, appMessages, context);

		mListView.setAdapter(mAdapter);

		// 滑动操作
		SwipeDismissListViewTouchListener listener = new SwipeDismissListViewTouchListener(
				mListView, new ScreenDismissCallbacks(this));

		mListView.setOnTouchListener(listener);
		// 长按删除对应消息条目
		mListView.setOnItemLongClickListener(new PopupLongClickListener(
				this));

		// With slide-to-enter on, taps do nothing and the row selector is made transparent.
		// Otherwise a tap goes to PopupItemClickListener.
		if (!mSlideLockToEnter) {
			mListView
					.setOnItemClickListener(new PopupItemClickListener(this));
		} else {
			mListView.setSelector(android.R.color.transparent);
		}

		appendMessage(message);
	}

	/**
	 * 移除弹出层
	 * 
	 * @param clearAll
	 */
	@SuppressLint("NewApi")
	final void removePopup(Boolean clearAll) {
		if (DeviceUtils.isScreenNotificationCancelable()) {
			// 移除通知栏中对应的通知
			FuckMZService service = FuckMZService.instance;
			if (service != null) {
				for (AppMessage message : appMessages) {
					if (message.barNotification != null) {
						service.cancelNotification(message.barNotification.getKey());
					}
				}
			}
		}

		PopupWindowManager.removeAppScreenPopup(getContext(), clearAll);
		AppUtils.cancelTimer();
		// Cleared before destory, so removing the popup never sends the single remaining message.
		mUnlockToEnter = false;
		destory();
	}

	/**
	 * 添加消息
	 * 
	 * @param message
	 */
	public void appendMessage(AppMessage message) {
		// 判断合并选项
		if (!mMergeLockscreenMsg) {
			// 如果不需要合并
			addMessage(message);
		} else {
			synchronized (this) {
				// 包名相同的需要记录信息
				for (AppMessage ms : appMessages) {
					// Merging matches on package name. For example, a new message for a package
					// whose entry has count 2 raises it to 3 and replaces its content with the
					// formatted new_message_n text.
					if (ms.packageName.equals(message.packageName)) {
						ms.count++;
						ms.content = String.format(getContext().getString(
								R.string.new_message_n), ms.count);
						mAdapter.notifyDataSetChanged();
						// Returning here skips addMessage, so while merging each package appears
						// only once.
						return;
					}
				}
			}

			// 不相同则添加
			addMessage(message);
		}
	}

	/**
	 * 防止消息重复发送
	 * 
	 * @param message
	 * @return
	 */
	public boolean hasMessage(AppMessage message) {
		DebugLog.print("^^^^^^equalsLastMessage^^^^^^^");
		boolean equals = false;
		for (AppMessage appMessage : appMessages) {
			// Any null message, title or content counts as a match, so that message is treated as
			// already present. An empty list yields false.
			if (message == null || appMessage == null || message.title == null || message.content == null || appMessage.title == null || appMessage.content == null) {
				equals = true;
				return equals;
			}
			if (message.content.equals(appMessage.content) && message.title.equals(appMessage.title)) {
				equals = true;
				return equals;
			}
		}
		return equals;
	}

	/**
	 * 添加消息
	 * 
	 * @param message
	 */
	private void addMessage(AppMessage message) {

		synchronized (this) {
			// Inserting at index 0 puts the newest message first.
			appMessages.add(0, message);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 销毁 合并等于1就全部删除
	 */
	public void destory() {

		// Only with unlock-to-enter set and exactly one message is that message sent before the
		// list is cleared.
		if (mUnlockToEnter && appMessages.size() == 1) {
			appMessages.get(0).perform(getContext(), AppMessage.SEND);
		}

		// The old list is emptied before being replaced, so anything still holding it sees it
		// empty.
		appMessages.clear();
		appMessages = new ArrayList<AppMessage>();
		mAdapter = null;
		mListView = null;
		mLayoutInflater = null;
	}

	/**
	 * 刷新
	 */
	final void updateListView() {
		// Refreshes only when the adapter's count differs from the list size. After destory
		// mAdapter is null, so nothing happens.
		if (mAdapter != null && mAdapter.getCount() != appMessages.size()) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
