package com.wb.alert.sms;

import static com.wb.alert.sms.SmsPopupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wb.alert.sms.service.PushActionService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import server.PopupServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	static {
		PopupServer.startForTests();
	}

	private Application app;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = RuntimeEnvironment.getApplication();
		PushActionService.content = null;
	}

	@Test
	public void listShowsServerItemsAndTapOpensDetail() throws Exception {
		JSONObject first = serverItem(null);
		final OfficialPushListActivity activity = Robolectric.buildActivity(OfficialPushListActivity.class).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		assertEquals(new JSONObject(get("server/official_push.php")).getJSONArray("pushlist").length(),
				list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.refresh).getVisibility());
		int count = list.getAdapter().getItemCount();
		activity.onReceived("");
		activity.onReceived("<html>");
		assertEquals(count, list.getAdapter().getItemCount());

		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals(first.getString("title"), ((TextView) row.findViewById(R.id.title)).getText().toString());
		row.performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getInt("id"), next.getIntExtra("id", -1));
		assertEquals(first.getString("content_url"), next.getStringExtra("content_url"));
	}

	@Test
	public void detailRendersContentAndCountsOneLikePerItem() throws Exception {
		JSONObject item = serverItem(null);
		final int id = item.getInt("id");
		final int good = item.getInt("good");
		Intent intent = new Intent(app, PushDetailActivity.class)
				.putExtra("id", id).putExtra("title", item.getString("title"))
				.putExtra("good", good).putExtra("content_url", item.getString("content_url"));
		PushDetailActivity activity = Robolectric.buildActivity(PushDetailActivity.class, intent).setup().get();
		final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return web.getLastLoadDataWithBaseURL() != null;
			}
		});
		assertEquals(fetch(item.getString("content_url")), web.getLastLoadDataWithBaseURL().data);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.refresh).getVisibility());
		activity.findViewById(R.id.refresh).performClick();
		assertEquals(good + activity.getString(R.string.feel_good),
				((TextView) activity.findViewById(R.id.good_text)).getText().toString());

		activity.findViewById(R.id.bottom_bar).performClick();
		activity.findViewById(R.id.bottom_bar).performClick();
		assertEquals((good + 1) + activity.getString(R.string.feel_good),
				((TextView) activity.findViewById(R.id.good_text)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverItem(id).getInt("good") == good + 1;
			}
		});

		PushDetailActivity again = Robolectric.buildActivity(PushDetailActivity.class, intent).setup().get();
		again.findViewById(R.id.bottom_bar).performClick();
		assertEquals(good + again.getString(R.string.feel_good),
				((TextView) again.findViewById(R.id.good_text)).getText().toString());
		Thread.sleep(300);
		assertEquals(good + 1, serverItem(id).getInt("good"));
	}

	@Test
	public void detailOpenedFromPushLoadsItemById() throws Exception {
		final JSONObject item = serverItem(null);
		Intent intent = new Intent(app, PushDetailActivity.class).putExtra("push", true).putExtra("id", item.getInt("id"));
		final PushDetailActivity activity = Robolectric.buildActivity(PushDetailActivity.class, intent).setup().get();
		final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return item.getString("title").equals(String.valueOf(activity.getTitle()))
						&& web.getLastLoadDataWithBaseURL() != null;
			}
		});
		assertTrue(web.getLastLoadDataWithBaseURL().data.length() > 0);
	}

	@Test
	public void pushNotificationTapRunsContentAction() throws Exception {
		deliver("{\"title\":\"News\",\"summary\":\"Read it\",\"type\":\"content\",\"param\":\"7\",\"silent\":0}");
		deliver("{\"title\":\"Web\",\"type\":\"web\",\"param\":\"example.org\",\"silent\":0}");
		assertNull(shadowOf(app).getNextStartedActivity());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = null;
		Notification web = null;
		for (Notification posted : shadowOf(nm).getAllNotifications()) {
			if ("News".equals(shadowOf(posted).getContentTitle().toString())) {
				n = posted;
			} else if ("Web".equals(shadowOf(posted).getContentTitle().toString())) {
				web = posted;
			}
		}
		assertNotNull(n);
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushActionService.class.getName(), tap.getComponent().getClassName());

		// The earlier push's tap runs its own action, not the later one's.
		Robolectric.buildService(PushActionService.class, tap).create().startCommand(0, 1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PushDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("id", -1));
		assertTrue(started.getBooleanExtra("push", false));

		// In a new process only the tapped intent's extras are left.
		PushActionService.content = null;
		tap = shadowOf(web.contentIntent).getSavedIntent();
		Robolectric.buildService(PushActionService.class, tap).create().startCommand(0, 1);
		assertEquals("http://example.org", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void silentPushRunsEachKindOfAction() throws Exception {
		deliver("{\"type\":\"web\",\"param\":\"example.org/news\"}");
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://example.org/news", web.getDataString());

		deliver("{\"type\":\"web\",\"param\":\"https://example.org/a\"}");
		assertEquals("https://example.org/a", shadowOf(app).getNextStartedActivity().getDataString());

		deliver("{\"type\":\"update\"}");
		assertEquals("mstore", shadowOf(app).getNextStartedActivity().getData().getScheme());

		deliver("{\"type\":\"activity\",\"param\":\"" + OfficialPushListActivity.class.getName() + "\"}");
		Intent act = shadowOf(app).getNextStartedActivity();
		assertEquals(OfficialPushListActivity.class.getName(), act.getComponent().getClassName());
		assertTrue(act.getBooleanExtra("push", false));
	}

	@Test
	public void pushOutsideVersionRangeDoesNothing() throws Exception {
		deliver("{\"type\":\"web\",\"param\":\"example.org\",\"minVersion\":1000}");
		deliver("{\"title\":\"Old\",\"type\":\"update\",\"maxVersion\":0,\"minVersion\":0,\"silent\":0}");
		assertNull(shadowOf(app).getNextStartedActivity());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());

		deliver("{\"type\":\"update\",\"maxVersion\":1000}");
		assertNotNull(shadowOf(app).getNextStartedActivity());
	}

	private void deliver(String content) {
		MiPushMessage message = new MiPushMessage();
		message.setContent(content);
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first item of the server's list, or the item with this id. */
	private static JSONObject serverItem(Integer id) throws Exception {
		String query = id == null ? "" : "?id=" + id;
		return new JSONObject(get("server/official_push.php" + query)).getJSONArray("pushlist").getJSONObject(0);
	}

	private static String get(String path) throws Exception {
		return fetch(PopupServer.startForTests() + path);
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
