package com.wb.alert.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.db.AppEntity;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.fragments.MainFragment;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.service.JJFlyService;
import com.wb.alert.sms.service.SbMZService;
import com.wb.alert.sms.simple.lib.autoscrollviewpager.AutoScrollViewPager;
import com.wb.alert.sms.simple.lib.chart.LineChart;
import com.wb.alert.sms.simple.views.AppItemView;
import com.wb.alert.sms.util.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.PopupServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static {
		PopupServer.startForTests();
	}

	private static final String CHAT = "com.example.mainchat";
	private static final String MAIL = "com.example.mainmail";

	private PopupApplication app;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		install(CHAT, "Chat");
		install(MAIL, "Mail");
	}

	private void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Runs the main looper (clock included) until done holds; replies and writes come from other threads. */
	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}

	private void enableListenerAndAdmin() {
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				"com.wb.alert.sms/com.wb.alert.sms.service.FuckMZService");
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(PopupApplication.sComponentName);
	}

	/** Notification access and device admin granted, so no set-up screen comes up. */
	private MainActivity startMain() {
		enableListenerAndAdmin();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> main.findViewById(R.id.splash).getVisibility() == View.GONE);
		return main;
	}

	private MainFragment fragment(MainActivity main) {
		return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	private ViewGroup appList(MainActivity main) {
		return (ViewGroup) main.findViewById(R.id.item_container);
	}

	private void record(String pkg, String text) {
		new AppStateManager(app).recordMessage(new AppMessage(pkg, text, pkg));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	@Test
	public void startRunsSplashWithRemoteConfigThenMainScreenAndSetUp() throws Exception {
		// the application ran its onCreate to the end, with the device admin receiver declared
		assertTrue(ImageLoader.getInstance().isInited());
		ActivityInfo admin = app.getPackageManager().getReceiverInfo(PopupApplication.sComponentName, PackageManager.GET_META_DATA);
		assertEquals("android.permission.BIND_DEVICE_ADMIN", admin.permission);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		KPreferenceManager prefs = new KPreferenceManager(app);
		await(() -> prefs.getString("update_downloadUrl").equals(ServerUrls.baseUrl + "download/popup.apk"));
		await(splash::isFinishing);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.splash).getVisibility());
		await(() -> main.findViewById(R.id.splash).getVisibility() == View.GONE);
		// notification access and device admin are still off: the set-up screen follows
		assertEquals(RootActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(JJFlyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(FuckMZService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(SbMZService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// first start: install date and the app itself in the popup list
		assertFalse(PopupApplication.getSecurePreferences().getString("installDate").isEmpty());
		await(() -> DbHelper.getInstance(app).getAppEntity(app.getPackageName()) != null);

		shadowOf(main).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enabledStartGoesToMainAndOffersANewerVersion() {
		KPreferenceManager prefs = new KPreferenceManager(app);
		prefs.getEditor().putInt("update_versionCode", 99).putString("update_downloadUrl", "http://127.0.0.1/new.apk").commit();
		startMain();
		assertNull(shadowOf(app).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/new.apk", view.getDataString());
	}

	@Test
	public void countsChartAndAppListShowTheRecords() {
		AppStateManager apps = new AppStateManager(app);
		apps.enableApp(CHAT, "Chat");
		apps.enableApp(MAIL, "Mail");
		await(() -> DbHelper.getInstance(app).getAppEntity(MAIL) != null);
		int before = DbHelper.getInstance(app).getTodayPopCount();
		// DbHelper writes each record on its own thread, so two quick records of one app may land
		// in either order: only the other app gets two.
		record(MAIL, "mail 1");
		record(MAIL, "mail 2");
		record(CHAT, "chat 2");
		await(() -> DbHelper.getInstance(app).getTodayPopCount() == before + 3);
		int today = before + 3;

		MainActivity main = startMain();
		await(() -> appList(main).getChildCount() >= 2);
		TextView number = (TextView) main.findViewById(R.id.number);
		await(() -> String.valueOf(today).equals(number.getText().toString()));
		AppItemView top = (AppItemView) appList(main).getChildAt(0);
		assertEquals(CHAT, top.getPackageName());
		assertEquals("chat 2", ((TextView) top.findViewById(R.id.content)).getText().toString());

		ViewGroup chart = (ViewGroup) main.findViewById(R.id.header2);
		assertEquals(View.INVISIBLE, chart.findViewById(R.id.no_records).getVisibility());
		assertTrue(chart.getChildAt(1) instanceof LineChart);

		// a popup of another app moves it to the top and adds to today's count
		record(MAIL, "mail 3");
		await(() -> MAIL.equals(((AppItemView) appList(main).getChildAt(0)).getPackageName()));
		await(() -> String.valueOf(today + 1).equals(number.getText().toString()));
	}

	@Test
	public void addRowOpensAppSelectionAndDeleteRemovesTheApp() {
		new AppStateManager(app).enableApp(CHAT, "Chat");
		await(() -> DbHelper.getInstance(app).getAppEntity(CHAT) != null);
		MainActivity main = startMain();
		await(() -> findItem(main, CHAT) != null);

		main.findViewById(R.id.add_soft_container).performClick();
		Intent select = shadowOf(app).getNextStartedActivity();
		assertEquals(SelectAppActivity.class.getName(), select.getComponent().getClassName());
		assertEquals(-1, select.getIntExtra("mode", 0));

		AppItemView item = findItem(main, CHAT);
		View delete = item.findViewById(R.id.delete_button);
		delete.performClick();
		assertNotNull(findItem(main, CHAT));
		delete.performClick();
		assertNull(findItem(main, CHAT));
		await(() -> DbHelper.getInstance(app).getAppEntity(CHAT).getState() == 1);
		for (String pkg : DbHelper.getInstance(app).getAppEntityStringList())
			assertFalse(pkg.equals(CHAT));
	}

	@Test
	public void appWithNoStoredTimeIsListedLast() {
		String old = "com.example.mainold";
		install(old, "Old");
		new AppStateManager(app).enableApp(CHAT, "Chat");
		DbHelper.getInstance(app).insert(new AppEntity(null, old, "Old", 0, 1, null, "none yet"));
		await(() -> DbHelper.getInstance(app).getAppEntity(old) != null && DbHelper.getInstance(app).getAppEntity(CHAT) != null);
		MainActivity main = startMain();
		await(() -> findItem(main, old) != null);
		assertEquals(old, ((AppItemView) appList(main).getChildAt(appList(main).getChildCount() - 1)).getPackageName());
	}

	private AppItemView findItem(MainActivity main, String pkg) {
		ViewGroup list = appList(main);
		for (int i = 0; i < list.getChildCount(); i++)
			if (pkg.equals(((AppItemView) list.getChildAt(i)).getPackageName()))
				return (AppItemView) list.getChildAt(i);
		return null;
	}

	@Test
	public void serverBannerBecomesAPageThatOpensItsTarget() {
		enableListenerAndAdmin();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		openBannerPage(controller.get());
		// The page the system recreates (after a rotation) still opens its banner.
		controller.recreate();
		openBannerPage(controller.get());
	}

	private void openBannerPage(MainActivity main) {
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.pager);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.dots);
		await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && dots.getChildCount() == 3);

		pager.setCurrentItem(2, false);
		await(() -> pager.findViewById(R.id.img) != null);
		pager.findViewById(R.id.img).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(ServerUrls.baseUrl + "push/1.html", web.getDataString());
	}

	@Test
	public void bannersOutsideTheirVersionsOrUnreadableAddNoPages() throws Exception {
		ComponentName chatMain = new ComponentName(CHAT, CHAT + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(chatMain);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(chatMain, launcher);
		MainActivity main = startMain();
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.pager);
		await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		MainFragment fragment = fragment(main);
		fragment.onReceived("not a list");
		fragment.onReceived("[{\"type\":\"app\",\"param\":\"" + CHAT + "\",\"minVersion\":99,\"maxVersion\":-1},"
				+ "{\"type\":\"activity\",\"param\":\"com.wb.alert.sms.SettingsActivity\",\"minVersion\":-1,\"maxVersion\":0},"
				+ "{\"type\":\"app\",\"param\":\"" + CHAT + "\",\"minVersion\":1,\"maxVersion\":1}]");
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		await(() -> pager.getChildCount() >= 4);
		View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3)).getView();
		page.findViewById(R.id.img).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(CHAT, open.getComponent().getPackageName());
	}

	@Test
	public void edgeSwipeClosesASwipeBackScreen() {
		SelectAppActivity select = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
		long t = SystemClock.uptimeMillis();
		select.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
		select.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 200, 0));
		select.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 200, 0));
		assertFalse(select.isFinishing());
		select.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 5, 200, 0));
		select.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 250, 200, 0));
		select.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 250, 200, 0));
		assertTrue(select.isFinishing());
	}
}
