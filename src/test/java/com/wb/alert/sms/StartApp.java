/*
 * Installs a few apps and grants notification access and device admin. It then walks the app's
 * screens from the launcher activity, saving a PNG of every screen and every pager page under
 * target/screens. start() builds each activity from the intent the previous one started, and run()
 * advances the main looper alongside real time until the next start. When a screen starts nothing,
 * notifyFromApps() feeds the listener service notifications. picture() and frame() draw the window
 * twice per page, and the shots counter keeps file names in capture order.
 */
package com.wb.alert.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wb.alert.sms.service.FuckMZService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.PopupServer;

/**
 * The start command (see README): Robolectric is the host. It boots the app from its manifest,
 * starts the launcher activity, follows every activity started, and writes a PNG of each screen
 * (of each page of a screen's pager) to target/screens. The host's part: a phone with a few apps,
 * notification access and device admin granted, the server stand-in, and notifications of those
 * apps delivered to the app's notification listener while the main screen is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	static {
		// Runs once when the class loads, before any test, so screens that fetch data have a
		// server to reach.
		PopupServer.startForTests();
	}

	/**
	 * Package name and label pairs, installed in start() and used as the senders of notifications.
	 */
	private static final String[][] APPS = { { "com.android.mms", "Messages" }, { "com.android.email", "Email" },
			{ "com.sina.weibo", "Social" } };

	private final Application app = RuntimeEnvironment.getApplication();
	private final File dir = new File("target/screens");
	private int shots;

	@Test
	public void start() throws Exception {
		for (String[] pkg : APPS) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg[0];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg[0];
			// With this field set, loadLabel returns the label directly instead of looking it up
			// in resources.
			info.applicationInfo.nonLocalizedLabel = pkg[1];
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Lists the app's listener service in this secure setting, which is how Android records
		// notification access.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				app.getPackageName() + "/" + FuckMZService.class.getName());
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(PopupApplication.sComponentName);
		dir.mkdirs();

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The walk ends once a screen starts no further activity, even after notifications were
		// posted to it.
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Intent next = run(3000);
			if (next == null) {
				// No activity followed within three seconds, so notifications are posted and the
				// screen gets three more seconds.
				notifyFromApps();
				next = run(3000);
			}
			// The picture is taken after the waits, so it shows the screen after its timers have
			// run.
			picture(activity);
			intent = next;
		}
	}

	/** Runs the main looper (and real time, for timers and the network) until an activity is started. */
	private Intent run(long ms) throws InterruptedException {
		// Each step advances the looper by 50 ms and sleeps 20 ms of real time, so 3000 ms is 60
		// steps and at least 1.2 s of wall time. getNextStartedActivity takes the intent off the
		// queue.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null)
				return next;
		}
		return null;
	}

	private void notifyFromApps() {
		FuckMZService listener = Robolectric.buildService(FuckMZService.class).create().get();
		int id = 0;
		for (int app = 0; app < APPS.length; app++) {
			String[] pkg = APPS[app];
			// The app at index k posts k + 1 notifications, 1 + 2 + 3 = 6 in all, with ids 1 to 6.
			for (int i = 0; i <= app; i++) {
				String text = "Message " + (i + 1) + " from " + pkg[1];
				// The loop variable hides the field, hence this.app for the builder's context.
				Notification n = new Notification.Builder(this.app, "main").setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(pkg[1]).setContentText(text).setTicker(pkg[1] + ": " + text).build();
				listener.onNotificationPosted(new StatusBarNotification(pkg[0], pkg[0], ++id, null, 10001, 0, n,
						Process.myUserHandle(), null, System.currentTimeMillis()));
			}
		}
	}

	private void picture(Activity activity) throws Exception {
		View window = activity.getWindow().getDecorView();
		ViewPager pager = findPager(window);
		// Without a pager the screen is a single picture; the bitmap is sized from the laid-out
		// decor view and reused for every page.
		int pages = pager == null ? 1 : pager.getAdapter().getCount();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		for (int page = 0; page < pages; page++) {
			if (pager != null)
				pager.setCurrentItem(page, false);
			// the first frame starts the views' animations; the picture is of a later one
			frame(window, bitmap);
			run(1200);
			frame(window, bitmap);
			// Names follow capture order, e.g. 4-ClassName-page2.png for the second page of the
			// fourth shot.
			File file = new File(dir, ++shots + "-" + activity.getClass().getSimpleName()
					+ (pager == null ? "" : "-page" + (page + 1)) + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + file.getAbsolutePath());
		}
	}

	/** Draws a frame as the window's host does, at the current time. */
	private static void frame(View window, Bitmap bitmap) {
		// View.getDrawingTime reads this field, so animations step to the current uptime instead
		// of the time of the last frame.
		ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		window.draw(new Canvas(bitmap));
	}

	/**
	 * Searches depth-first in child order; only the first pager found is paged.
	 */
	private static ViewPager findPager(View view) {
		if (view instanceof ViewPager)
			return (ViewPager) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ViewPager pager = findPager(((android.view.ViewGroup) view).getChildAt(i));
				if (pager != null)
					return pager;
			}
		return null;
	}
}
