/*
 * Checks the setup screens: RootActivity's permission steps, SelectAppActivity in its three modes
 * and with search, and SelectContactActivity's block list. setUp installs three launchable
 * packages in the shadow package manager. ContactsProvider serves the contacts authority from an
 * in-memory SQLite table, and setupContacts registers it. Lists load off the main thread, so tests
 * wait for the adapter before tapping rows, then read the stored choices back from DbHelper,
 * AppStateManager and AppUtils through SmsPopupTest.waitFor.
 */
package com.wb.alert.sms;

import static com.wb.alert.sms.SmsPopupTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import com.wb.alert.sms.adapter.*;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.contact.ForbbidenContactEntityManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.service.SbMZService;
import com.wb.alert.sms.util.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	/** The phone's contacts: Phone.CONTENT_URI, and the lookups by number. */
	public static class ContactsProvider extends ContentProvider {
		/**
		 * Fixed image bytes returned for every photo query.
		 */
		static final byte[] PHOTO = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQnPYZAAKGAau/g5UFAAAAAElFTkSuQmCC", 0);
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// An in-memory database with no file behind it; add fills sort_key with the display
			// name.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table phone(contact_id integer, display_name text, data1 text, sort_key text)");
			return true;
		}

		/**
		 * Returns this so that seeded contacts can be chained.
		 */
		ContactsProvider add(long id, String name, String number) {
			db.execSQL("insert into phone values(?,?,?,?)", new Object[] { id, name, number, name });
			return this;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
			List<String> seg = uri.getPathSegments();
			// The phone list queries the table directly with the caller's projection, selection
			// and order.
			if (uri.getPath().equals("/data/phones"))
				return db.query("phone", p, s, a, null, null, order);
			// Number lookups take the number from the last path segment and match it exactly. They
			// select the caller's projection from a sub-select that renames contact_id to _id and
			// data1 to number.
			if (seg.get(0).equals("phone_lookup") || seg.get(0).equals("contacts") && seg.get(1).equals("filter"))
				return db.rawQuery("select " + android.text.TextUtils.join(",", p) + " from (select contact_id as _id,"
						+ " display_name, data1 as number from phone) where number=?", new String[] { uri.getLastPathSegment() });
			// Any photo path gets a one-row cursor with the image bytes in the requested column.
			if (uri.getPath().endsWith("/photo")) {
				MatrixCursor photo = new MatrixCursor(p);
				photo.addRow(new Object[] { PHOTO });
				return photo;
			}
			// Every other URI gets no cursor.
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public String getType(Uri uri) { return null; }
	}

	static ContactsProvider setupContacts() {
		// Registers under the contacts authority so ContactsContract URIs resolve to this
		// provider.
		return Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
	}

	private PopupApplication app;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		// Each package gets a launcher activity named pkg.Main and a label taken from the last
		// name segment, so "com.example.game" is listed as "game".
		for (String pkg : new String[] { "com.android.mms", "com.example.game", "com.example.sms" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
			ResolveInfo ri = new ResolveInfo();
			ri.activityInfo = new ActivityInfo();
			ri.activityInfo.packageName = pkg;
			ri.activityInfo.name = pkg + ".Main";
			ri.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
		}
	}

	private void idle() {
		// Advances the clock 100 ms so short delayed tasks run, not only those already due.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void rootShowsEachPermissionAndFinishes() {
		ActivityController<RootActivity> c = Robolectric.buildActivity(RootActivity.class).setup();
		RootActivity root = c.get();
		idle();
		Button lock = (Button) root.findViewById(R.id.root_lock_button);
		// Before any permission is granted, the lock step is available and finishing is not.
		assertTrue(lock.isEnabled());
		assertFalse(root.findViewById(R.id.root_finish).isEnabled());
		lock.performClick();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());

		// The app becomes an active device admin and the notification listener is listed; pausing
		// and resuming then makes the activity re-read both states.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(PopupApplication.sComponentName);
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				"com.wb.alert.sms/com.wb.alert.sms.service.FuckMZService");
		c.pause().resume();
		idle();
		// The lock step shows as done, the SMS step is disabled while the service step is open,
		// and the default-SMS chooser is hidden.
		assertFalse(lock.isEnabled());
		assertEquals(app.getString(R.string.root_open_finish), lock.getText().toString());
		assertFalse(root.findViewById(R.id.root_sms_button).isEnabled());
		assertTrue(root.findViewById(R.id.root_service_button).isEnabled());
		assertEquals(View.GONE, root.findViewById(R.id.root_choose_mms).getVisibility());
		root.findViewById(R.id.root_finish).performClick();
		// Finishing asks for confirmation, and accepting it shows the open_root toast and closes
		// the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.open_root), ShadowToast.getTextOfLatestToast());
		assertTrue(root.isFinishing());
	}

	private SelectAppActivity openApps(int mode) throws Exception {
		SelectAppActivity a = Robolectric.buildActivity(SelectAppActivity.class,
				new Intent(app, SelectAppActivity.class).putExtra("mode", mode)).setup().get();
		// The app list loads asynchronously, and the adapter is set once it is ready.
		waitFor(() -> a.adapter != null);
		return a;
	}

	private View tap(Activity a, List<Map<String, Object>> rows, String key) {
		ListView list = (ListView) a.findViewById(R.id.list);
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).containsValue(key)) {
				View row = list.getAdapter().getView(i, null, list);
				list.performItemClick(row, i, i);
				return row.findViewById(R.id.select_button);
			}
		// No row holds the key.
		throw new AssertionError(key);
	}

	@Test
	public void selectAppInEachMode() throws Exception {
		AppStateManager states = new AppStateManager(app);
		// Mode -1 flips the app's active state, so the button ends up selected exactly when the
		// app was inactive before.
		boolean on = states.isActive("com.android.mms");
		SelectAppActivity a = openApps(-1);
		assertEquals(!on, tap(a, a.appList, "com.android.mms").isSelected());
		// Flipping an app's state also starts SbMZService.
		assertEquals(SbMZService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Mode 0 adds the tapped app to the forbidden list, and mode 1 makes it the default SMS
		// app.
		a = openApps(0);
		tap(a, a.appList, "com.example.game");
		a = openApps(1);
		tap(a, a.appList, "com.example.sms");
		waitFor(() -> states.isActive("com.android.mms") != on && AppUtils.getDefaultSmsPackage(app).equals("com.example.sms") && DbHelper.getInstance(app).getForbbidenAppList().contains("com.example.game"));
		a = openApps(1);
		// Reopened in mode 1, keys[2] is 0 for the chosen SMS app and 1 for every other app.
		for (Map<String, Object> row : a.appList)
			assertEquals(row.get(AppSelectAdapter.keys[0]).equals("com.example.sms") ? 0 : 1, row.get(AppSelectAdapter.keys[2]));
	}

	@Test
	public void searchNarrowsAppsAndSaveCloses() throws Exception {
		SelectAppActivity a = openApps(-1);
		Menu menu = new PopupMenu(a, null).getMenu();
		a.onCreateOptionsMenu(menu);
		SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Typing "gam" leaves only the game app in both the list and the adapter.
		search.setQuery("gam", false);
		assertEquals(1, a.appList.size());
		assertEquals(1, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
		// Saving from the menu shows the save toast and closes the screen.
		shadowOf(a).clickMenuItem(R.id.menu_add);
		assertEquals(app.getString(R.string.acb_save), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void contactsShowBlockedAndTapToggles() throws Exception {
		setupContacts().add(1, "Alice", "5551001").add(2, "Bob", "5551002");
		// Bob is blocked before the screen opens.
		new ForbbidenContactEntityManager(app).toggleContactPopup("5551002");
		waitFor(() -> DbHelper.getInstance(app).isContactForbbiden("5551002"));
		SelectContactActivity a = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
		waitFor(() -> a.contactAdapter != null);
		assertEquals(2, a.contactList.size());
		// keys[2] is true only for the blocked number.
		for (Map<String, Object> c : a.contactList)
			assertEquals(c.get(ContactSelectAdapter.keys[0]).equals("5551002"), c.get(ContactSelectAdapter.keys[2]));
		// Tapping toggles the block: Alice becomes blocked and selected, Bob becomes unblocked,
		// and the database must show both.
		assertTrue(tap(a, a.contactList, "5551001").isSelected());
		assertFalse(tap(a, a.contactList, "5551002").isSelected());
		DbHelper db = DbHelper.getInstance(app);
		waitFor(() -> db.isContactForbbiden("5551001") && !db.isContactForbbiden("5551002"));
	}
}
