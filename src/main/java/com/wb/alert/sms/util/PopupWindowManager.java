/*
 * Adds, refreshes and removes the app's floating overlay windows through one cached WindowManager.
 * These are the SMS list popups, the full-screen SMS, the Weibo popup, the app-message dialog, the
 * top banner and the lock-screen app popup. Each kind is held in a static field. A show call
 * refreshes the live view when its field is set; otherwise it builds the view, adds it and stores
 * it. The matching remove call detaches the view and clears the field. Most layout params are
 * built once and reused, so their pixel sizes come from the screen size at the first show.
 */
package com.wb.alert.sms.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.apppopup.AppPopupDialog;
import com.wb.alert.sms.apppopup.AppPopupTop;
import com.wb.alert.sms.apppopup.AppScreenPopup;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.entity.SmsMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.views.RemoveableView;
import com.wb.alert.sms.simple.views.SweepListener;
import com.wb.alert.sms.simple.views.WeiboMsgContainer;
import com.wb.alert.sms.sms.SmsPopupClassic;
import com.wb.alert.sms.sms.SmsPopupFullScreen;
import com.wb.alert.sms.sms.SmsPopupMultiTask;
import com.wb.alert.sms.weibo.WeiboHelper;
import com.wb.alert.sms.weibo.WeiboUnreadChecker;

import java.util.ArrayList;

public class PopupWindowManager {
	/**
	 * Fetched lazily from the first context passed in, then reused for every later call.
	 */
	private static WindowManager windowManager;
	/**
	 * Kept after removeAppTopPopup, which clears only topPopupView. For that reason
	 * showAppTopPopup checks both fields before reusing the popup.
	 */
	static AppPopupTop appTopPopup;

	private static SmsPopupFullScreen fullScreenSmsPopup;
	private static SmsPopupClassic classicSmsPopup;
	private static SmsPopupMultiTask multiTaskSmsPopup;
	private static FrameLayout weiboContainer;
	private static AppPopupDialog appDialog;
	/**
	 * The window that is actually added for the top popup. It wraps appTopPopup together with the
	 * sweep listener.
	 */
	private static RemoveableView topPopupView;

	/**
	 * Built lazily on the first show and then reused. The exception is appDialogLayoutParams:
	 * showAppDialog and showAppTopPopup replace it every time they create a view.
	 */
	private static WindowManager.LayoutParams appDialogLayoutParams;
	private static WindowManager.LayoutParams smsListLayoutParams;
	private static WindowManager.LayoutParams fullScreenLayoutParams;
	private static WindowManager.LayoutParams weiboLayoutParams;
	private static WindowManager.LayoutParams appScreenLayoutParams;

	/**
	 * One listener shared by every top popup wrapper.
	 */
	private static SweepListener topPopupListener = new TopPopupSweepListener();
	private static AppScreenPopup appScreenPopup;

	public static WindowManager getWindowManager(Context context) {
		if (windowManager == null)
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		return windowManager;
	}

	public static ArrayList<AppMessage> getAppMessages() {
		return AppScreenPopup.appMessages;
	}

	/**
	 * If the current Weibo window holds a message container whose input is active, the call
	 * returns and the new view is dropped. Otherwise any old window is removed, which also resets
	 * Weibo's comment and mention counts. The new view is then shown inside a fresh FrameLayout.
	 */
	public static void showWeiboPopup(Context context, View view, int shownCount) {
		windowManager = getWindowManager(context);
		if (weiboContainer != null) {
			if (weiboContainer.getChildAt(0) instanceof WeiboMsgContainer) {
				WeiboMsgContainer weiboMsgContainer = (WeiboMsgContainer) weiboContainer
						.getChildAt(0);
				if (weiboMsgContainer.isInputing())
					return;
			}
			removeWeiboPopup(context);
		}
		StatService.onEvent(PopupApplication.getContext(), "popup_weibo_count",
				"pass", 1);

		// shownCount is recorded only when a new popup is actually shown.
		WeiboUnreadChecker.shownCount = shownCount;
		weiboContainer = new FrameLayout(context);

		if (weiboLayoutParams == null) {
			weiboLayoutParams = new WindowManager.LayoutParams();
			weiboLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			weiboLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 弹窗可与周边交互
			weiboLayoutParams.format = PixelFormat.TRANSPARENT;
			weiboLayoutParams.gravity = Gravity.CENTER;

			// Example: a 1080 x 1920 screen gives a height of 1056 and a width of 993, since the
			// cast truncates 993.6.
			weiboLayoutParams.height = (int) (getScreenHeight(context) * 0.55);
			weiboLayoutParams.width = (int) (getScreenWidth(context) * 0.92);
		}

		// The view must not already have a parent, or addView throws.
		weiboContainer.addView(view);
		windowManager.addView(weiboContainer, weiboLayoutParams);
	}

	/**
	 * Returns false when no lock-screen popup exists; otherwise it asks the popup whether it holds
	 * the message.
	 */
	public static boolean hasAppMessage(AppMessage message) {
		if (appScreenPopup == null)
			return false;
		else {
			return appScreenPopup.hasMessage(message);
		}
	}

	/**
	 * A message already in the popup is not added again, and the position is rechecked on every
	 * call.
	 */
	public static void showAppScreenPopup(Context context, AppMessage message) {
		windowManager = getWindowManager(context);
		if (appScreenPopup != null) {
			refreshScreenPopupPosition();
			if (!appScreenPopup.hasMessage(message)) {
				appScreenPopup.appendMessage(message);
			}
		} else {
			appScreenPopup = new AppScreenPopup(context, message);
			if (appScreenLayoutParams == null) {
				appScreenLayoutParams = new WindowManager.LayoutParams();
				appScreenLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				appScreenLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_FULLSCREEN;
				appScreenLayoutParams.format = PixelFormat.TRANSPARENT;
				appScreenLayoutParams.gravity = Gravity.CENTER;

				appScreenLayoutParams.height = (int) (getScreenHeight(context) * 0.4);
				appScreenLayoutParams.width = getScreenWidth(context);
			}

			// The position is refreshed only after addView, because updateViewLayout needs a view
			// that is already attached.
			windowManager.addView(appScreenPopup, appScreenLayoutParams);
			refreshScreenPopupPosition();
		}
	}

	/**
	 * Called only from showAppScreenPopup, where both appScreenPopup and its params are already
	 * set. With centered gravity, y moves the window down from the center: 200 px while both
	 * checks hold, and back to 0 otherwise.
	 */
	private static void refreshScreenPopupPosition() {
		if (FlymeUtil.isFlymeFour()
				&& NotificationFilter.isMeizuMusicPlaying()) {
			DebugLog.print("=======================================音乐播放器在运行,弹窗位置调整,向下移动200");
			appScreenLayoutParams.y = 200;
		} else {
			DebugLog.print("=======================================音乐播放器没有在运行,弹窗位置调整,恢复默认0");
			appScreenLayoutParams.y = 0;
		}
		windowManager.updateViewLayout(appScreenPopup, appScreenLayoutParams);
	}

	/**
	 * While the keyguard is locked, the lock-screen popup is used and the method returns true.
	 * Otherwise only pop_position 1 shows the dialog, with theme 1 when the current style matches
	 * THEME_IDS[1] and theme 0 for any other style. Any other position shows nothing and returns
	 * false, which leaves the choice of popup to the caller.
	 */
	public static boolean showThemedAppPopup(Context context, AppMessage message) {
		if (AppUtils.isKeyguardLocked(context)) {
			showAppScreenPopup(context, message);
			return true;
		}
		boolean used = false;
		int popMode = new KPreferenceManager(context)
				.getInt("pop_position");
		String currentStyle = AppUtils.getPopStyle(context);

		if (popMode == 1) {
			if (ThemeActivity.THEME_IDS[0].equals(currentStyle))
				showAppDialog(context, message, 0);
			else if (ThemeActivity.THEME_IDS[1].equals(currentStyle)){
				showAppDialog(context, message, 1);
			}
			else
				showAppDialog(context, message, 0);
			used = true;
		}
		return used;
	}

	/**
	 * An existing dialog only receives the new message. themeType and the sizes apply only when a
	 * dialog is first created.
	 */
	public static void showAppDialog(Context context, AppMessage message,
			int themeType) {
		windowManager = getWindowManager(context);
		if (appDialog != null) {
			appDialog.refreshMessage(message);
		} else {
			appDialog = new AppPopupDialog(context, message, themeType);
			appDialogLayoutParams = new WindowManager.LayoutParams();
			appDialogLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			appDialogLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			appDialogLayoutParams.format = PixelFormat.TRANSPARENT;
			appDialogLayoutParams.gravity = Gravity.CENTER;

			// The height depends on the style: 40 percent of the screen height for THEME_IDS[3],
			// 50 percent for THEME_IDS[6], and 31 percent otherwise. Example: 31 percent of a 1920
			// px height is 595 px, and 88 percent of a 1080 px width is 950 px.
			if (ThemeActivity.THEME_IDS[3].equals(AppUtils
					.getPopStyle(context))) {
				appDialogLayoutParams.height = (int) (getScreenHeight(context) * 0.4);
			} else if (ThemeActivity.THEME_IDS[6].equals(AppUtils
					.getPopStyle(context))) {
				appDialogLayoutParams.height = (int) (getScreenHeight(context) * 0.5);
			} else {
				appDialogLayoutParams.height = (int) (getScreenHeight(context) * 0.31);
			}
			appDialogLayoutParams.width = (int) (getScreenWidth(context) * 0.88);
			windowManager.addView(appDialog, appDialogLayoutParams);
		}
	}

	public static void showAppTopPopup(Context context, AppMessage message) {
		windowManager = getWindowManager(context);
		if (appTopPopup != null && topPopupView != null) {
			appTopPopup.refreshMessage(message);
		} else {
			appTopPopup = new AppPopupTop(context, message);
			// This reassigns the field shared with showAppDialog, so afterwards it points to the
			// top popup's params.
			appDialogLayoutParams = new WindowManager.LayoutParams();
			appDialogLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			appDialogLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			appDialogLayoutParams.format = PixelFormat.TRANSPARENT; // 不影响背后透明效果
			appDialogLayoutParams.gravity = Gravity.TOP;

			// Using the longer screen side keeps the banner the same height in portrait and
			// landscape. Example: 13 percent of 1920 is 249 px.
			appDialogLayoutParams.height = (int) (Math.max(
					getScreenHeight(context), getScreenWidth(context)) * 0.13);
			appDialogLayoutParams.width = getScreenWidth(context);

			topPopupView = new RemoveableView(context, appTopPopup,
					topPopupListener);
			windowManager.addView(topPopupView, appDialogLayoutParams);
		}
	}

	/**
	 * Styles THEME_IDS[2] and THEME_IDS[4] use the multitask popup pinned to the top; every other
	 * style uses the classic popup in the center. An existing popup of the chosen kind just
	 * receives the new list.
	 */
	public static void showSmsPopup(final Context context,
			ArrayList<SmsMessage> messageList) {
		String currentStyle = AppUtils.getPopStyle(context);

		windowManager = getWindowManager(context);

		// The window type is set again on every call because the cached params stay in use across
		// style changes. Flags and gravity are set only when a popup is created.
		if (smsListLayoutParams == null) {
			smsListLayoutParams = new WindowManager.LayoutParams();
			if (ThemeActivity.THEME_IDS[2].equals(currentStyle)
					|| ThemeActivity.THEME_IDS[4].equals(currentStyle))
				smsListLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			else
				smsListLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			smsListLayoutParams.format = PixelFormat.TRANSPARENT;
			smsListLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			smsListLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		} else {
			if (ThemeActivity.THEME_IDS[2].equals(currentStyle)
					|| ThemeActivity.THEME_IDS[4].equals(currentStyle))
				smsListLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			else
				smsListLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}

		if (ThemeActivity.THEME_IDS[2].equals(currentStyle)
				|| ThemeActivity.THEME_IDS[4].equals(currentStyle)) {
			if (multiTaskSmsPopup != null) {
				multiTaskSmsPopup.setMessageList(messageList);
			} else {
				smsListLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				smsListLayoutParams.gravity = Gravity.TOP;
				multiTaskSmsPopup = new SmsPopupMultiTask(context, messageList);
				windowManager.addView(multiTaskSmsPopup, smsListLayoutParams);
			}
		} else {
			if (classicSmsPopup != null) {
				classicSmsPopup.setMessageList(messageList);
			} else {
				smsListLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 弹窗可与周边交互
				smsListLayoutParams.gravity = Gravity.CENTER;

				classicSmsPopup = new SmsPopupClassic(context, messageList);
				windowManager.addView(classicSmsPopup, smsListLayoutParams);
			}
		}
	}

	/**
	 * An existing full-screen popup is switched to the new message id instead of being added
	 * again.
	 */
	public static void showFullScreenSms(Context context, String messageId) {
		windowManager = getWindowManager(context);
		if (fullScreenSmsPopup != null) {
			fullScreenSmsPopup.refreshView(messageId);
		} else {
			fullScreenSmsPopup = new SmsPopupFullScreen(context, messageId);

			if (fullScreenLayoutParams == null) {
				fullScreenLayoutParams = new WindowManager.LayoutParams();
				fullScreenLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				fullScreenLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				fullScreenLayoutParams.format = PixelFormat.TRANSPARENT;
				fullScreenLayoutParams.gravity = Gravity.CENTER;
				fullScreenLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				fullScreenLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			}

			windowManager
					.addView(fullScreenSmsPopup, fullScreenLayoutParams);
		}
	}

	/**
	 * Besides detaching the window, this clears Weibo's comment and mention counters. It does
	 * nothing when no Weibo window exists.
	 */
	public static void removeWeiboPopup(Context context) {
		if (weiboContainer != null) {
			getWindowManager(context).removeView(weiboContainer);
			weiboContainer = null;
			WeiboHelper.getInstance(PopupApplication.getContext())
					.resetCommentCount();
			WeiboHelper.getInstance(PopupApplication.getContext())
					.resetMentionComment();
			WeiboHelper.getInstance(PopupApplication.getContext())
					.resetMentionStatus();
		}
	}

	/**
	 * Only the wrapper field is cleared. Because topPopupView is then null, the next
	 * showAppTopPopup builds a new AppPopupTop.
	 */
	public static void removeAppTopPopup(Context context) {
		if (topPopupView != null) {
			windowManager = getWindowManager(context);
			windowManager.removeView(topPopupView);
			topPopupView = null;
		}
	}

	public static void removeAppDialog(Context context) {
		if (appDialog != null) {
			windowManager = getWindowManager(context);
			windowManager.removeView(appDialog);
			appDialog = null;
		}
	}

	public static void removeFullScreenSms(Context context) {
		if (fullScreenSmsPopup != null) {
			// destory is called on the popup while it is still attached, before removeView.
			fullScreenSmsPopup.destory();
			getWindowManager(context).removeView(fullScreenSmsPopup);
			fullScreenSmsPopup = null;
		}
	}

	/**
	 * Removes whichever SMS list popups exist and clears both fields, so the next showSmsPopup
	 * builds a new one.
	 */
	public static void removeSmsPopups(Context context) {
		if (classicSmsPopup != null) {
			classicSmsPopup.destory();
			getWindowManager(context).removeView(classicSmsPopup);
			classicSmsPopup = null;
		}

		if (multiTaskSmsPopup != null) {
			multiTaskSmsPopup.destory();
			getWindowManager(context).removeView(multiTaskSmsPopup);
			multiTaskSmsPopup = null;
		}
	}

	/**
	 * If destory or removeView throws, the exception is dropped and the field stays set.
	 * lockScreen is called every time, whether or not a popup existed, with isScreenOn passed
	 * through unchanged.
	 */
	public static void removeAppScreenPopup(Context context,Boolean isScreenOn) {
		if (appScreenPopup != null) {
			try {            
				appScreenPopup.destory();
				getWindowManager(context).removeView(appScreenPopup);
				appScreenPopup = null;
			} catch (Exception e) {
			}
		}
		AppUtils.lockScreen(context, isScreenOn);
	}

	/**
	 * Both sizes are read in pixels from the current display metrics, so width and height swap
	 * when the orientation changes.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
