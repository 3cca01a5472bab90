package com.wb.alert.sms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.*;
import android.telephony.SmsManager;
import android.view.*;
import android.widget.*;

import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.contact.ForbbidenContactEntityManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.entity.SmsMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.*;
import com.wb.alert.sms.sms.*;
import com.wb.alert.sms.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SmsPopupTest {

	/** The phone's SMS store: one table, inbox = type 1, conversations/N = thread N. */
	public static class SmsProvider extends ContentProvider {
		/**
		 * In-memory database, package-private so count() can query it without going through the
		 * resolver or firing notifications.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path makes an in-memory database, so each provider instance starts with an
			// empty table.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table sms(_id integer primary key autoincrement, thread_id integer,"
					+ " address text, date integer, body text, type integer, read integer default 0,"
					+ " seen integer default 0, status integer, report_date integer, date_sent integer)");
			return true;
		}

		/**
		 * Maps the URI path to a filter and ANDs it with the caller's selection in parentheses.
		 * For example, conversations/7 with "read=0" gives "thread_id=7 and (read=0)". Any other
		 * path passes the selection through unchanged, and a non-numeric thread segment makes
		 * Long.parseLong throw.
		 */
		private String where(Uri uri, String selection) {
			List<String> seg = uri.getPathSegments();
			String w = null;
			if (seg.size() > 0 && seg.get(0).equals("inbox"))
				w = "type=1";
			else if (seg.size() > 1 && seg.get(0).equals("conversations"))
				w = "thread_id=" + Long.parseLong(seg.get(1));
			return w == null ? selection : selection == null ? w : w + " and (" + selection + ")";
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
			return db.query("sms", p, where(uri, s), a, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Every URI inserts into the single table, so a row counts as an inbox row only
			// because the caller puts type 1 in the values.
			long id = db.insert("sms", null, values);
			// The app's observer reacts to this notification; without it receive() would show no
			// popup.
			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return changed(uri, db.update("sms", values, where(uri, s), a));
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return changed(uri, db.delete("sms", where(uri, s), a));
		}

		/**
		 * Notifies on every update or delete, even when no row changed.
		 */
		private int changed(Uri uri, int n) {
			getContext().getContentResolver().notifyChange(uri, null);
			return n;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private PopupApplication app;
	private SmsProvider sms;
	/**
	 * Message timestamp in milliseconds; receive() adds 1000 before each insert, so messages get
	 * distinct, increasing dates.
	 */
	private long time = 1000000000000L;

	@Before
	public void setUp() throws Exception {
		// The preference stores are cached in static fields; clearing them makes each test build
		// fresh ones for its own application.
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		sms = Robolectric.setupContentProvider(SmsProvider.class, "sms");
		// One known contact, so the number 5550001 shows a name while other numbers show as
		// digits.
		SetupTest.setupContacts().add(1, "Alice", "5550001");
		PackageInfo mms = new PackageInfo();
		mms.packageName = "com.android.mms";
		shadowOf(app.getPackageManager()).installPackage(mms);
		AppStateManager states = new AppStateManager(app);
		states.enableApp("com.android.mms", "Messaging");
		// Popups for messages depend on this app state, so the test waits until it reads back as
		// active.
		waitFor(() -> states.isActive("com.android.mms"));
		// Calling create and then startCommand runs the service's start path synchronously on the
		// test thread.
		Robolectric.buildService(SbMZService.class).create().startCommand(0, 1);
	}

	@After
	public void tearDown() {
		PopupWindowManager.removeSmsPopups(app);
		PopupWindowManager.removeFullScreenSms(app);
	}

	/**
	 * Polls every 10 ms and idles the main looper between polls, so posted work can make the
	 * condition true. It fails after 10 seconds of wall time, and the condition is checked once
	 * before any idling.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Stores the popup style and waits until it reads back, so the next received message uses it.
	 */
	private void setStyle(String style) throws Exception {
		KPreferenceManager prefs = new KPreferenceManager(app);
		prefs.putString("pop_style", style);
		waitFor(() -> style.equals(prefs.getString("pop_style")));
	}

	private long receive(String address, long thread, String body) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("thread_id", thread);
		v.put("date", time += 1000);
		v.put("body", body);
		v.put("type", 1);
		// Inserting through the resolver is what triggers the provider's change notification.
		long id = ContentUris.parseId(app.getContentResolver().insert(Uri.parse("content://sms/inbox"), v));
		// Runs the main-looper work queued by the notification, so the popup exists when receive()
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	private List<View> views() {
		// Every popup is added as a window, so this list holds the popups on screen.
		return ((ShadowWindowManagerImpl) Shadow.extract(PopupWindowManager.getWindowManager(app))).getViews();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T popup(Class<T> type) {
		for (View v : views())
			if (type.isInstance(v))
				return (T) v;
		return null;
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String shown(SmsPopupClassic classic) {
		// The switcher holds two text views and shows one of them; this reads the one currently
		// shown.
		return ((TextView) ((TextSwitcher) classic.findViewById(R.id.textSwitcher)).getCurrentView()).getText().toString();
	}

	private long count(String where) {
		// The where text is pasted into the SQL as is.
		return DatabaseUtils.longForQuery(sms.db, "select count(*) from sms where " + where, null);
	}

	/** Runs the send service that the app asked for; returns what SmsManager sent. */
	private ShadowSmsManager.TextSmsParams send() {
		// Takes the queued service intent off the queue, so a second send() needs a second request
		// from the app.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(app.getPackageName(), intent.getPackage());
		assertEquals("com.wb.alert.sms.service.SendSmsService", intent.getAction());
		Robolectric.buildService(SendSmsService.class, intent).create().startCommand(0, 1);
		// The service ran on the test thread, so the message is already recorded in the shadow
		// when this returns.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void newSmsPopsUpClassicWithNameAndTakesLaterOnes() {
		receive("5550001", 1, "Hello there");
		SmsPopupClassic classic = popup(SmsPopupClassic.class);
		assertEquals("Alice", classic.getTitle().getText().toString());
		assertEquals("Hello there", classic.getContent().getText().toString());

		// A second message from another sender joins the open popup instead of adding a window,
		// and the hint ends with position/total.
		receive("5550002", 2, "Second");
		assertEquals(1, views().size());
		assertTrue(((EditText) classic.findViewById(R.id.editText)).getHint().toString().endsWith("1/2"));
		classic.right2left();
		assertTrue(((EditText) classic.findViewById(R.id.editText)).getHint().toString().endsWith("2/2"));
		assertEquals("5550002", text(classic, R.id.sms_username));
	}

	@Test
	public void laterListShowsItsFirstMessageAndUnlockKeepsThePopup() {
		receive("5550001", 1, "Hello there");
		receive("5550002", 2, "Second");
		SmsPopupClassic classic = popup(SmsPopupClassic.class);
		// Moving to the second message and then receiving a third resets the popup to its first
		// message, as the 1/3 hint and the shown text confirm.
		classic.right2left();
		receive("5550003", 3, "Third");
		assertTrue(((EditText) classic.findViewById(R.id.editText)).getHint().toString().endsWith("1/3"));
		assertEquals("Hello there", shown(classic));
		assertEquals("Alice", text(classic, R.id.sms_username));

		// No task list to read, as on newer phones: the default SMS app is not in front.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(popup(SmsPopupClassic.class));
	}

	@Test
	public void plainWoodPopupDisablesAndNavigates() throws Exception {
		// Uses the style at index 5 of the theme ids. The popup is then built directly from two
		// messages of one thread rather than through the provider.
		setStyle(ThemeActivity.THEME_IDS[5]);
		ArrayList<SmsMessage> list = new ArrayList<SmsMessage>(Arrays.asList(new SmsMessage(1L, 1L, "5550001", time, "a", "Alice"),
				new SmsMessage(2L, 1L, "5550001", time, "b", "Alice")));
		SmsPopupClassic plain = new SmsPopupClassic(app, list, false);
		// Navigation still works after the popup's controls are disabled.
		plain.disableAll();
		plain.right2left();
		assertTrue(((EditText) plain.findViewById(R.id.editText)).getHint().toString().endsWith("2/2"));
		plain.destory();
	}

	@Test
	public void customStyleAndTapReachEveryMessage() throws Exception {
		KPreferenceManager prefs = new KPreferenceManager(app);
		prefs.putBoolean("custom_on", true);
		prefs.putInt("sms_content_color", 0xff123456);
		// Both values must read back before the message arrives, or the popup would take its style
		// from the old settings.
		waitFor(() -> prefs.getBoolean("custom_on") && prefs.getInt("sms_content_color") == 0xff123456);
		receive("5550001", 1, "Hello there");
		receive("5550002", 2, "Second");
		SmsPopupClassic classic = popup(SmsPopupClassic.class);
		classic.right2left();
		View content = ((TextSwitcher) classic.findViewById(R.id.textSwitcher)).getCurrentView();
		assertEquals(0xff123456, ((TextView) content).getCurrentTextColor());
		// A down and an up at the same point 50 ms apart make a tap on the message currently
		// shown.
		long t = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// The full-screen view shows the message on display in the switcher, not the first message
		// of the list.
		assertEquals("Second", text(popup(SmsPopupFullScreen.class), R.id.textView));
	}

	@Test
	public void blockedContactSilencingAppAndFilteredHoursStayQuiet() throws Exception {
		// Blocks popups for this number and marks the player package; both writes are awaited
		// through the database and the app state.
		new ForbbidenContactEntityManager(app).toggleContactPopup("5550666");
		AppStateManager states = new AppStateManager(app);
		states.toggleForbidden("com.example.player", "Game");
		waitFor(() -> DbHelper.getInstance(app).isContactForbbiden("5550666") && states.isAllowed("com.example.player"));
		receive("5550666", 6, "blocked");
		assertNull(popup(SmsPopupClassic.class));

		// Makes the player package the top running task, which keeps the next popup from showing.
		// The list is emptied afterwards so later checks see no foreground app.
		ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
		game.topActivity = new ComponentName("com.example.player", "com.example.player.Play");
		ShadowActivityManager tasks = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		tasks.setTasks(Collections.singletonList(game));
		receive("5550001", 1, "while playing");
		assertNull(popup(SmsPopupClassic.class));
		tasks.setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());

		TimeZone zone = TimeZone.getDefault();
		try {
			// A local hour in the afternoon, which a 12-hour clock would miss.
			long offset = (48 - System.currentTimeMillis() / 3600000 % 24) % 24 - 9;
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
			int hour = AppUtils.getCurrentHour();
			assertEquals(15, hour);
			KPreferenceManager prefs = new KPreferenceManager(app);
			// With start and end both at the current hour, that hour is filtered and no popup
			// appears.
			prefs.putInt("pop_start_hour", hour);
			prefs.putInt("pop_end_hour", hour);
			waitFor(() -> prefs.getInt("pop_end_hour") == hour);
			receive("5550001", 1, "in the filtered hour");
			assertNull(popup(SmsPopupClassic.class));
			// Moving the end to the hour before lets the next message through.
			prefs.putInt("pop_end_hour", hour - 1);
			waitFor(() -> prefs.getInt("pop_end_hour") == hour - 1);
			receive("5550001", 1, "later");
			assertNotNull(popup(SmsPopupClassic.class));
		} finally {
			// Restores the zone even after a failed assertion, since the default zone is shared by
			// the whole JVM.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void classicReplyDeleteCloseAndFullScreen() {
		long id = receive("5550001", 1, "Ping");
		SmsPopupClassic classic = popup(SmsPopupClassic.class);
		View content = classic.getContent();
		long t = SystemClock.uptimeMillis();
		// A tap on the content opens the full-screen popup; tapping its text closes it again.
		content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		SmsPopupFullScreen full = popup(SmsPopupFullScreen.class);
		assertEquals("Ping", text(full, R.id.textView));
		full.findViewById(R.id.textView).performClick();
		assertNull(popup(SmsPopupFullScreen.class));

		((EditText) classic.findViewById(R.id.editText)).setText("Pong");
		// Sending closes the popup, marks the received row read and asks for the send service.
		// send() then runs that service, and the reply appears in the table as a type 2 row to the
		// sender.
		classic.findViewById(R.id.sendBtn).performClick();
		assertNull(popup(SmsPopupClassic.class));
		assertEquals(1, count("read=1 and _id=" + id));
		ShadowSmsManager.TextSmsParams sent = send();
		assertEquals("5550001", sent.getDestinationAddress());
		assertEquals("Pong", sent.getText());
		assertEquals(1, count("type=2 and body='Pong' and address='5550001'"));

		id = receive("5550001", 1, "Ping again");
		// This button deletes the shown message's row and shows the success toast.
		popup(SmsPopupClassic.class).findViewById(R.id.imageButton5).performClick();
		assertEquals(0, count("_id=" + id));
		assertEquals(app.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void multiTaskSwitchesSenderAndActsOnShownMessage() throws Exception {
		setStyle("smspopup_multitask");
		receive("5550001", 1, "From Alice");
		SmsPopupMultiTask multi = popup(SmsPopupMultiTask.class);
		assertEquals("Alice", text(multi, R.id.sms_username));
		assertEquals("From Alice", text(multi, R.id.sms_content));

		receive("5550002", 2, "From Bob");
		// A second sender shows the other-sender photo. Clicking the main photo switches the popup
		// to that sender, and the reply goes to whoever is shown.
		assertEquals(View.VISIBLE, multi.findViewById(R.id.iv_sms_photo_other).getVisibility());
		multi.findViewById(R.id.iv_sms_photo).performClick();
		assertEquals("5550002", text(multi, R.id.sms_phone));
		((EditText) multi.findViewById(R.id.sms_send_message)).setText("Hi Bob");
		multi.findViewById(R.id.sms_send).performClick();
		assertEquals("5550002", send().getDestinationAddress());

		long carol = receive("5550003", 3, "From Carol");
		// Deleting removes the shown message's row, and the popup is gone afterwards.
		popup(SmsPopupMultiTask.class).findViewById(R.id.iv_sms_delete).performClick();
		assertEquals(0, count("_id=" + carol));
		assertNull(popup(SmsPopupMultiTask.class));
	}

	@Test
	public void multiTaskHistoryAndTorchlightColours() throws Exception {
		setStyle("smspop_torchlight");
		receive("5550001", 1, "one");
		// Adds a stored record between the two received messages, so the history list holds three
		// rows.
		AppUtils.insertSmsRecord(app, "5550001", "mine", 1);
		receive("5550001", 1, "two");
		SmsPopupMultiTask multi = popup(SmsPopupMultiTask.class);
		ListView history = (ListView) multi.findViewById(R.id.sms_listview);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(3, history.getAdapter().getCount());
		// Rows are built without a recycled view; the colours checked are those of the torchlight
		// style.
		View in = history.getAdapter().getView(0, null, history);
		View out = history.getAdapter().getView(2, null, history);
		assertEquals(0xff222222, ((TextView) in.findViewById(R.id.title_left)).getCurrentTextColor());
		assertEquals(0xffffb005, ((TextView) out.findViewById(R.id.time_right)).getCurrentTextColor());

		((EditText) multi.findViewById(R.id.sms_send_message)).setText("three");
		multi.findViewById(R.id.sms_send).performClick();
		assertEquals("5550001", send().getDestinationAddress());
		// After the reply no unread rows remain, and the address has four records: the three
		// stored before plus the reply.
		assertEquals(0, count("read=0"));
		Cursor c = AppUtils.querySmsByAddressOrNull(app, "5550001");
		assertEquals(4, c.getCount());
		c.close();
	}

	@Test
	public void historyShowsAQueuedMessageInARecycledRow() throws Exception {
		setStyle("smspopup_multitask");
		receive("5550001", 1, "one");
		AppUtils.insertSmsRecord(app, "5550001", "queued", 6);
		receive("5550001", 1, "two");
		ListView history = (ListView) popup(SmsPopupMultiTask.class).findViewById(R.id.sms_listview);
		// Row 0 is built first and passed back as the recycled view for row 2. The adapter must
		// therefore reset the row's visibility and text rather than keep row 0's.
		View row = history.getAdapter().getView(2, history.getAdapter().getView(0, null, history), history);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sms_right).getVisibility());
		assertEquals("queued", text(row, R.id.title_right));
	}

	@Test
	public void quickSendFromNotificationWithContactSuggestions() {
		AppUtils.showNotification(app, true);
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		// The quick-send screen is opened from the notification's content intent.
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		SendSmsActivity activity = Robolectric.buildActivity(SendSmsActivity.class, open).setup().get();
		activity.messageInput.setText("Hi");

		activity.addressInput.setText("12ab");
		// Robolectric answers the contact query at once, before the watcher shows the list.
		activity.suggestionList.setVisibility(View.GONE);
		activity.sendButton.performClick();
		// An address containing letters is rejected before any service is requested.
		assertNull(shadowOf(app).peekNextStartedService());
		assertEquals(app.getString(R.string.error_number), ShadowToast.getTextOfLatestToast());

		activity.addressInput.setText("Ali");
		// Typing part of the contact's name lists that contact, and picking it fills in the name.
		// The message is still sent to the contact's number.
		assertEquals(1, activity.suggestionList.getAdapter().getCount());
		activity.suggestionList.performItemClick(null, 0, 0);
		assertEquals("Alice", activity.addressInput.getText().toString());
		activity.sendButton.performClick();
		assertTrue(activity.isFinishing());
		ShadowSmsManager.TextSmsParams sent = send();
		assertEquals("5550001", sent.getDestinationAddress());
		assertEquals("Hi", sent.getText());
	}
}
