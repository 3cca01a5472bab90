/*
 * Exercises the app's network layer against an in-process PopupServer that starts once when the
 * class loads. It covers RequestSender's three send methods, PreferenceSync's flag upload,
 * MainActivity's daily-count upload and the splash remote config. Replies come back from worker
 * threads through the main looper, so every test polls with await, which idles the looper between
 * checks. Server-side effects are read from PopupServer.instance's request log, flags and
 * dailyCounts, and tests keep their data apart by building usernames from newDeviceId. setUp drops
 * the app's cached preference stores before each test so they are rebuilt for the fresh
 * application.
 */
package com.wb.alert.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.db.MsgRecord;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.preference.PreferenceSync;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.PopupServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	static {
		// Runs once when the class loads, before any test, so PopupServer.instance exists and
		// answers the requests the tests send.
		PopupServer.startForTests();
	}

	/**
	 * Seed for device ids; the modulo keeps it to at most 12 digits. A nanoTime of
	 * 5123456789012345 gives 456789012345, so the first id handed out is "86456789012346".
	 */
	private static long lastDeviceId = System.nanoTime() % 1000000000000L;

	/** Runs the main looper until done holds (the replies come from worker threads). */
	static void await(BooleanSupplier done) {
		// Gives up after 400 rounds of 25 ms, about ten seconds. Idling comes first so replies
		// already posted to the main looper are delivered, and a condition met by that work
		// returns without sleeping.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}

	/** Gives the test device a device id (IMEI) that no other test has used. */
	static String newDeviceId() {
		Context context = RuntimeEnvironment.getApplication();
		// Granted so code that checks READ_PHONE_STATE before reading the device id can read the
		// one set below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Pre-increment, so each call yields a new number and usernames built from it never repeat
		// within a run.
		String id = "86" + (++lastDeviceId);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
		return id;
	}

	static int requests(String action, String username) {
		int count = 0;
		// Holds the shared request list's lock while scanning, because the server appends to it
		// from its own threads.
		synchronized (PopupServer.instance.requests) {
			// A recorded request counts only when it starts with the action's script path and a
			// space, and the username appears as a whole parameter value. The value must be
			// preceded by "{" or a space and followed by "," or "}", so "bob" does not match a
			// request for "bobby".
			for (String request : PopupServer.instance.requests)
				if (request.startsWith("server/" + action + ".php ")
						&& request.matches(".*[{ ]username=" + username + "[,}].*"))
					count++;
		}
		return count;
	}

	@Before
	public void setUp() {
		// Clears the cached stores so they are recreated against this test's application; the
		// clear below then starts the secure preferences empty.
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		PopupApplication.getSecurePreferences().clear();
	}

	@Test
	public void threeRequestKindsReachTheServerAndAnswerOnTheCallersThread() {
		final List<Object> replies = new ArrayList<Object>();
		final List<Thread> threads = new ArrayList<Thread>();
		RequestSender sender = new RequestSender(RuntimeEnvironment.getApplication());
		sender.setReplyCallback(reply -> {
			replies.add(reply);
			threads.add(Thread.currentThread());
		});
		// Each send waits for its reply before the next one goes out, so the replies list keeps
		// the order of the three kinds.
		sender.sendRequest(null, ServerUrls.popFreeUrl);
		await(() -> replies.size() == 1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "nobody");
		params.put("key", "flash_alert");
		sender.sendRequestText(params, ServerUrls.checkCanUseUrl);
		await(() -> replies.size() == 2);
		sender.sendRequestRaw(null, ServerUrls.officialPushUrl);
		await(() -> replies.size() == 3);

		// sendRequest answers with a StringBuffer, while sendRequestText answers with a String.
		assertTrue(replies.get(0) instanceof StringBuffer);
		assertTrue(replies.get(0).toString().contains(ServerUrls.baseUrl + "banner/pop_free.png"));
		assertEquals("0", replies.get(1));
		assertTrue(replies.get(2).toString().contains("\"title\": \"Welcome to Popup SMS\""));
		// Exactly one check_canuse request for this username shows the text request reached the
		// server once.
		assertEquals(1, requests("check_canuse", "nobody"));
		// Every callback ran on the test thread, the one that drains the main looper, not on the
		// worker that fetched the reply.
		for (Thread thread : threads)
			assertEquals(Thread.currentThread(), thread);
	}

	@Test
	public void failedRequestsStillAnswerWithAnEmptyBody() {
		final List<Object> replies = new ArrayList<Object>();
		RequestSender sender = new RequestSender(RuntimeEnvironment.getApplication());
		sender.setReplyCallback(replies::add);
		// A missing file on the test server and a connection to port 1 on the loopback address,
		// where nothing listens, both fail, yet each send method must still call back once.
		sender.sendRequest(null, ServerUrls.baseUrl + "banner/missing.json");
		sender.sendRequestText(null, "http://127.0.0.1:1/server/login.php");
		sender.sendRequestRaw(null, "http://127.0.0.1:1/server/login.php");
		// The three are sent together, so only the number of replies is awaited, not their order.
		await(() -> replies.size() == 3);
		for (Object reply : replies)
			assertEquals("", reply.toString());
	}

	@Test
	public void flagSyncSendsLocalFlagsAndTheServerUnlocksNothing() {
		String name = "flags" + newDeviceId();
		PopupApplication.getSecurePreferences().putString("username", name);
		PopupApplication.getSecurePreferences().putBoolean2("flash_alert", true);
		PreferenceSync.syncFlagsToServer();
		// The sync sends eight check_canuse requests for this user; waiting for all eight means
		// every reply is in before the local flags are read.
		await(() -> "1".equals(PopupServer.instance.flags.get(name + "/flash_alert"))
				&& requests("check_canuse", name) == 8);
		// Only the one flag set locally, flash_alert, is stored on the server for this user.
		assertEquals(1, PopupServer.instance.flags.keySet().stream().filter(k -> k.startsWith(name + "/")).count());
		// The paid keys stay off locally because no reply turned them on.
		for (String key : new String[] { "slide_lock_to_enter", "msg_stay_time", "smspopup_meihei", "smspop_wood" })
			assertFalse(PopupApplication.getSecurePreferences().getBoolean(key, false));
	}

	@Test
	public void mainScreenStartUploadsThePendingDailyCounts() {
		String name = "daily" + newDeviceId();
		PopupApplication.getSecurePreferences().putString("username", name);
		AppUtils.loginUser(name);
		long day = 24 * 60 * 60 * 1000L;
		long now = System.currentTimeMillis();
		// The install date is three days back, so the pending days are the install day (quietDay)
		// and the day after it (busyDay).
		PopupApplication.getSecurePreferences().putString("installDate", (now - 3 * day) + "");
		String busyDay = AppUtils.formatDateYmd(now - 2 * day);
		String quietDay = AppUtils.formatDateYmd(now - 3 * day);
		MsgRecord record = new MsgRecord(null);
		record.setPackageName("com.example.chat");
		record.setTime(now - 2 * day);
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).insert(record);
		// The insert may finish on another thread, so the test waits until the busy day's pop
		// count reads 1.
		await(() -> DbHelper.getInstance(RuntimeEnvironment.getApplication()).getDatePopCount(busyDay) == 1);

		Robolectric.buildActivity(MainActivity.class).setup();
		// Advances the looper's clock two seconds so delayed startup work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A day's secure-preference entry becomes "1" once that day has been handled, and the
		// server then holds the busy day's count of 1.
		await(() -> "1".equals(PopupApplication.getSecurePreferences().getString(busyDay)));
		assertEquals("1", PopupServer.instance.dailyCounts.get(name + "/" + busyDay));
		// The quiet day has no messages: it is marked handled locally but never uploaded.
		assertEquals("1", PopupApplication.getSecurePreferences().getString(quietDay));
		assertEquals(null, PopupServer.instance.dailyCounts.get(name + "/" + quietDay));
	}

	@Test
	public void splashStoresTheRemoteConfig() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		KPreferenceManager prefs = new KPreferenceManager(splash);
		// The values are written in the order they are read, the image last.
		await(() -> (ServerUrls.baseUrl + "banner/pop_free.png").equals(prefs.getString("splash_imageUrl")));
		// Because the image is written last, waiting for it means these earlier fields are already
		// stored.
		assertEquals(2, prefs.getInt("native_interval_install_time"));
		assertEquals(1, prefs.getInt("update_versionCode"));
		assertEquals(ServerUrls.baseUrl + "download/popup.apk", prefs.getString("update_downloadUrl"));
		assertEquals(3, prefs.getInt("native_interval_count"));
		assertEquals(30, prefs.getInt("native_interval_time"));
		assertTrue(prefs.getBoolean("show_luckmoney", false));
	}

	@Test
	public void configFieldOfTheWrongTypeStopsTheRestButKeepsEarlierOnes() {
		// Built without setup so onCreate does not run; prefs is assigned by hand so the callback
		// has a store to write to.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		splash.prefs = new KPreferenceManager(RuntimeEnvironment.getApplication());
		// native_interval_count holds a string where an int is read, so storing stops there. The
		// two fields before it are kept, and show_luckmoney after it is never written.
		new UpdateConfigCallback(splash).onReceived("{\"update_versionCode\":7,\"update_downloadUrl\":\"u7\","
				+ "\"native_interval_count\":\"many\",\"show_luckmoney\":true}");
		// Text that is not JSON writes nothing and leaves the stored values as they were.
		new UpdateConfigCallback(splash).onReceived("not json");
		await(() -> "u7".equals(splash.prefs.getString("update_downloadUrl")));
		assertEquals(7, splash.prefs.getInt("update_versionCode"));
		// -1 is what getInt reports for a key that was never written.
		assertEquals(-1, splash.prefs.getInt("native_interval_count"));
		assertFalse(splash.prefs.getBoolean("show_luckmoney", false));
	}
}
