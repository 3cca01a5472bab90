/*
 * Acts as the process-wide holder and startup sequencer. onCreate stores the instance and context
 * in statics, then sets up the startup manager, push client, theme colour, device-admin handles,
 * font, PreferenceSync listener and image loader, and schedules a recheck of every paid item after
 * 1.5 s. refreshItem sends a key to refreshTheme for theme ids or to refreshFunc for feature keys;
 * both compare the SecurePrefs paid flag with the KPreferenceManager settings and reset unpaid
 * choices to free defaults. The static getters lazily create the shared SecurePrefs,
 * KPreferenceManager, Volley queue and DaoMaster/DaoSession, all of which need sContext from
 * onCreate.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wb.alert.sms.db.DaoMaster;
import com.wb.alert.sms.db.DaoSession;
import com.wb.alert.sms.preference.OnRefreshPayitem;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.preference.PreferenceSync;
import com.wb.alert.sms.receiver.LockReceiver;
import com.wb.alert.sms.secure.SecurePrefs;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.StartupManager;
import com.wb.alert.sms.util.ThemeManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.b;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PopupApplication extends Application {
	public static String sForbbidenReason = "";
	public static DevicePolicyManager sPolicyManager;
	public static ComponentName sComponentName;

	private static Context sContext;
	private static SecurePrefs sSecurePreferences;
	private static KPreferenceManager sKPreferenceManager;
	private static PopupApplication sInstance;
	private static RequestQueue mRequestQueue;
	private static DaoSession daoSession;
	private static DaoMaster daoMaster;

	private List<Activity> mActivities = new LinkedList<Activity>();

	public static String sFontPath = null;

	/**
	 * It is static and starts at 0, so the first onCreate in a process always syncs.
	 */
	private static long lastUpdateTime = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// These statics have to be set first, because initPush and the lazy getters read sContext.
		sInstance = this;
		sContext = getApplicationContext();
		StartupManager.getInstance().init(sContext);

		initPush();

		AppUtils.clearOldPrefs(sContext);

		int cate = new KPreferenceManager(getApplicationContext()).getInt("theme_color");
		// Only a stored value other than -1 is applied; -1 keeps the ThemeManager default.
		if (cate != -1) {
			ThemeManager.getInstance().setThemeColor(cate);
		}

		sPolicyManager = (DevicePolicyManager) getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		sComponentName = new ComponentName(getApplicationContext(), LockReceiver.class);

		loadFont();
		PreferenceSync.setListener(new ItemChangeListener(this));

		// 每个进程最多一小时同步一次
		if (System.currentTimeMillis() - lastUpdateTime > 1000 * 60 * 60) {
			PreferenceSync.syncFlagsToServer();
			lastUpdateTime = System.currentTimeMillis();
		}
		initPayConfig();

		initImageLoader(getApplicationContext());
	}

	public void refreshFunc(String payKey) {
		boolean isPaied = getSecurePreferences().getBoolean(payKey, false);

		// Paid keys are left alone. An unpaid "msg_stay_time" goes back to int 1, and every other
		// unpaid key goes to false.
		if (!isPaied) {
			if (payKey.equals("msg_stay_time")) {
				new KPreferenceManager(sContext).putInt(payKey, 1);
			} else {
				new KPreferenceManager(sContext).putBoolean(payKey, false);

			}
		}
	}

	public boolean refreshTheme(String newthemeid) {
		DebugLog.print("refresh Thmene = " + newthemeid);
		boolean isPaied = getSecurePreferences().getBoolean(newthemeid, false);

		KPreferenceManager p = new KPreferenceManager(sContext);
		String currentTheme = p.getString("pop_style");

		DebugLog.print("Current Thmeme = " + currentTheme);
		// Returns true only when the theme is both current and paid. An empty current theme is
		// replaced by THEME_IDS[0], a current but unpaid one falls back to free, and a different
		// theme changes nothing.
		if (null == currentTheme || currentTheme.equals("")) {
			p.putString("pop_style", ThemeActivity.THEME_IDS[0]);// 设置当前主题
			return false;
		} else {
			if (newthemeid.equals(currentTheme) && isPaied == true) {

				// 记录当前的主题
				p.putString("pop_style", newthemeid);
				DebugLog.print("Current Thmeme  Correct = " + newthemeid + "," + currentTheme);
				return true;

			} else if (newthemeid.equals(currentTheme)) {
				p.putString("pop_style", ThemeActivity.THEME_IDS[0]);// 免费主题
			}
		}

		return false;
	}

	// 主题和功能需要用不同方式处理
	public boolean refreshItem(String payKey) {
		List<String> themesetss = Arrays.asList(ThemeActivity.THEME_IDS);

		// Membership in THEME_IDS decides the route; feature keys always return false.
		if (themesetss.contains(payKey)) {
			return refreshTheme(payKey);
		} else {
			refreshFunc(payKey);
		}
		return false;
	}

	/**
	 * 这只现在还用不了的主题
	 */
	public void refreshTheme() {

		KPreferenceManager p = new KPreferenceManager(sContext);
		String currentTheme = p.getString("pop_style");

		List<String> themesetss = Arrays.asList(ThemeActivity.THEME_IDS);

		// An empty, unknown or unpaid current theme is replaced by THEME_IDS[0].
		if (null == currentTheme || currentTheme.equals("")) {
			p.putString("pop_style", ThemeActivity.THEME_IDS[0]);// 免费主题
		} else {
			if (themesetss.contains(currentTheme)) {

				boolean isPaied = getSecurePreferences().getBoolean(currentTheme, false);
				if (!isPaied) {
					p.putString("pop_style", ThemeActivity.THEME_IDS[0]);// 免费主题

				}

			} else {
				p.putString("pop_style", ThemeActivity.THEME_IDS[0]);// 免费主题
			}
		}
	}

	public OnRefreshPayitem mOnRefreshPayitem = new mOnRefreshPayitem();

	public class mOnRefreshPayitem implements OnRefreshPayitem {

		@Override
		public void onRefresh(final String payKey) {
			// new Handler() binds to the calling thread's Looper, so onRefresh must be called on a
			// thread that has one; refreshItem runs 1500 ms later.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshItem(payKey);
				}
			}, 1500);
		}
	}

	public void initPayConfig(final String payKey) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshItem(payKey);
			}
		}, 1500);
	}

	public void initPayConfig() {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Each key in Constances.payKeys is checked again after the same 1500 ms delay
				// that onCreate schedules.
				for (String key : Constances.payKeys) {
					refreshItem(key);
				}
			}
		}, 1500);
	}

	public static Context getContext() {
		return sContext;
	}

	public static SecurePrefs getSecurePreferences() {
		// The lazy getters are not synchronized and work only after onCreate has set sContext.
		if (null == sSecurePreferences) {
			sSecurePreferences = new SecurePrefs(getContext());
		}
		return sSecurePreferences;
	}

	public static KPreferenceManager getPreferences() {
		if (null == sKPreferenceManager) {
			sKPreferenceManager = new KPreferenceManager(sContext);
		}
		return sKPreferenceManager;
	}

	public static synchronized PopupApplication getInstance() {
		return sInstance;
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getContext());
		}

		return mRequestQueue;
	}

	public static void initPush() {
		// shouldInit limits this first call to the main process; the calls below run in every
		// process.
		if (shouldInit()) {
			MiPushClient.a(sContext.getApplicationContext(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
		}

		String username = AppUtils.getSavedUsername();
		if (!TextUtils.isEmpty(username)) {
			MiPushClient.b(sContext, username, null);
		}

		MiPushClient.c(sContext, "user", null);
		// The second device id is used only when it is longer than two characters.
		if (!TextUtils.isEmpty(AppUtils.getDeviceId2()) && AppUtils.getDeviceId2().length() > 2) {
			MiPushClient.b(sContext, AppUtils.getDeviceId2(), null);
		}

		NoOpLogger logger = new NoOpLogger();
		b.a(sContext, logger);

	}

	public static boolean shouldInit() {
		ActivityManager am = ((ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = sContext.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// A process matches only when its pid is this one and its name equals the package
			// name.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, null);
	}

	public <T> void addToRequestQueue(Request<T> req, Object tag) {
		// The tag is set before queueing, so cancelPendingRequests(tag) can cancel the request
		// later.
		if (tag != null) {
			req.setTag(tag);
		}

		try {
			if (req.getBody() != null) {
				String jsonBody = new String(req.getBody());
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}

		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// Before the queue exists there is nothing to cancel.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			try {
				// If getApplicationContext throws, the context passed in is used. The "pop"
				// database is opened once and kept.
				context = context.getApplicationContext();
			} catch (Exception ex) {

			}
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "pop", null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			// A session is made from the existing master, or the master is built first.
			if (daoMaster == null) {
				try {
					daoMaster = getDaoMaster(context.getApplicationContext());
				} catch (Exception ex) {
					daoMaster = getDaoMaster(context);
				}
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	public static void initImageLoader(Context context) {
		// Lower thread priority, one cached size per image in memory, MD5 file names, a 50 MB disk
		// cache and newest-first task order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public void loadFont() {
		// Makes sure a "tmms" folder exists on external storage, then takes the first file ending
		// in ".ttf" or ".TTF" as sFontPath. If no file matches, sFontPath keeps its old value.
		File sd = new File(Environment.getExternalStorageDirectory() + "/tmms");
		if (null != sd) {
			if (!sd.exists()) {
				sd.mkdir();
			}
		}

		String path = Environment.getExternalStorageDirectory().toString() + "/tmms";
		File f = new File(path);
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			String fileName = file.getName();

			// Only these two case forms match, so a name like "a.Ttf" is skipped.
			if (fileName.endsWith(".ttf") || fileName.endsWith(".TTF")) {
				DebugLog.print("FileName:" + file.getAbsolutePath());
				sFontPath = file.getAbsolutePath();
				break;
			}
		}
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	public void exit() {
		try {
			// Every registered activity is finished, and the finally block then always ends the
			// process, even after an exception.
			for (Activity activity : mActivities) {
				if (activity != null)
					activity.finish();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

}
