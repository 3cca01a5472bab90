/*
 * Drives SettingsActivity and the screens it opens, clicking preference rows found by key. Each
 * test checks which fragment, activity or service a click starts and what lands in the app's
 * default preference file. The helpers work together: open builds the hub and discards the intents
 * started at launch, row looks a key up in the fragment shown in R.id.content, and click and
 * toggle press a row and then run the main looper. Preference writes reach the file after the
 * click returns, so checks on stored values poll through SmsPopupTest.waitFor or waitForPref. Paid
 * rows must open PayActivity with their key and type while their switch stays off.
 */
package com.wb.alert.sms;

import static com.wb.alert.sms.SmsPopupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceFragment;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.preference.SwitchPreference;
import com.wb.alert.sms.service.JJFlyService;
import com.wb.alert.sms.service.RemindService;
import com.wb.alert.sms.settings.AccountSettingsFragment;
import com.wb.alert.sms.settings.AddFilterKeywordsActivity;
import com.wb.alert.sms.settings.LuckMoneySettingsFragment;
import com.wb.alert.sms.settings.MsgAlertSettingsFragment;
import com.wb.alert.sms.settings.PrivacySettingsFragment;
import com.wb.alert.sms.settings.UniversalSettingsFragment;
import com.wb.alert.sms.simple.lib.rangebar.RangeBar;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.SmsConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private PopupApplication app;
	private SharedPreferences prefs;
	private SettingsActivity host;

	@Before
	public void setUp() {
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		// The default shared preferences file is named after the package plus "_preferences", and
		// this is where the preference screens store their values.
		prefs = app.getSharedPreferences("com.wb.alert.sms_preferences", 0);
		// The app's static stores would still write to the previous test's preference files.
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
	}

	@Test
	public void hubSetsFirstRunDefaultsAndOpensEachScreen() throws Exception {
		// The first run stores the defaults: msg_stay_time index 1 and light_up_screen on.
		open();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getInt("msg_stay_time", -1) == 1 && prefs.getBoolean("light_up_screen", false);
			}
		});
		assertEquals("Privacy", row("privacy").getTitle());
		// The theme row's dot stays visible until the theme store has been opened.
		assertEquals(View.VISIBLE, row("pop_theme").findViewById(R.id.dot).getVisibility());
		// The row is hidden because show_luckmoney has not been stored.
		assertEquals(View.GONE, row("luckmoney").getVisibility());

		String[] keys = { "new_msg_alert", "privacy", "universal", "account_settings" };
		Class<?>[] screens = { MsgAlertSettingsFragment.class, PrivacySettingsFragment.class,
				UniversalSettingsFragment.class, AccountSettingsFragment.class };
		// Each screen is popped right after its check, so the next key is looked up on the hub
		// again.
		for (int i = 0; i < keys.length; i++) {
			click(keys[i]);
			assertEquals(screens[i], screen().getClass());
			host.getSupportFragmentManager().popBackStackImmediate();
		}

		click("pop_theme");
		assertEquals(ThemeActivity.class.getName(), startedActivity().getComponent().getClassName());
		// Opening the store hides the dot and stores the app's version code under pop_theme.
		assertEquals(View.INVISIBLE, row("pop_theme").findViewById(R.id.dot).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getInt("pop_theme", -1) == AppUtils.getAppVersionCode(app);
			}
		});

		click("about_settings");
		Intent about = startedActivity();
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("Version 1.0", ((TextView) aboutActivity.findViewById(R.id.version)).getText().toString());
		aboutActivity.findViewById(R.id.share_app).performClick();
		// Sharing hands the app off through an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, shadowOf(aboutActivity).getNextStartedActivity().getAction());
	}

	@Test
	public void messageAlertsStartTheReminderStoreHoursAndKeepPaidRowsLocked() throws Exception {
		open();
		click("new_msg_alert");
		// The quiet-hours row stays hidden while unread_alert is off.
		assertEquals(View.GONE, row("set_time_filter").getVisibility());

		final SwitchPreference unread = (SwitchPreference) row("unread_alert");
		// Discards intents already queued so that the next started service is the one this toggle
		// starts.
		drain();
		toggle(unread);
		assertTrue(unread.isChecked());
		assertEquals(View.VISIBLE, row("set_time_filter").getVisibility());
		// Turning unread alerts on starts RemindService, and turning them off below stops it.
		assertEquals(RemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		waitForPref("unread_alert", true);
		toggle(unread);
		assertEquals(RemindService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		KPreference hours = row("set_time_filter");
		assertEquals("SMS quiet hours", hours.getTitle());
		RangeBar bar = (RangeBar) hours.findViewById(R.id.range);
		// Confirming without moving the thumbs writes their current indices into the summary as
		// "left - right".
		hours.findViewById(R.id.set_ok).performClick();
		assertEquals(bar.getLeftIndex() + " - " + bar.getRightIndex(),
				((TextView) hours.findViewById(R.id.summary)).getText().toString());
		// 0 to 24 covers the whole day, so isInPopupHours must hold whatever the current time is.
		bar.setThumbIndices(0, 24);
		hours.findViewById(R.id.set_ok).performClick();
		assertEquals("0 - 24", ((TextView) hours.findViewById(R.id.summary)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppUtils.isInPopupHours(app);
			}
		});

		final SwitchPreference flash = (SwitchPreference) row("flash_alert");
		final View flashRow = flash.findViewById(R.id.clickable);
		// The click is repeated until an activity starts, since earlier clicks may not start one.
		Intent pay = waitForActivity(new Runnable() {
			public void run() {
				flashRow.performClick();
			}
		});
		// flash_alert is a paid option of type 1, and the click does not turn the switch on.
		assertPay(pay, "flash_alert", 1);
		assertFalse(flash.isChecked());

		click("msg_stay_time");
		// msg_stay_time is paid with type 2 and is not recorded in secure_prefs.
		assertPay(startedActivity(), "msg_stay_time", 2);
		assertFalse(app.getSharedPreferences("secure_prefs", 0).getBoolean("msg_stay_time", false));
	}

	@Test
	public void stayTimeIsReadAsAnIndexIntoTheList() {
		KPreferenceManager manager = new KPreferenceManager(app);
		// The stored value is an index into the list, and index 3 reads as 30.
		prefs.edit().putInt("msg_stay_time", 3).commit();
		assertEquals(30, manager.getStayTime());
		// Index 9 lies outside the list and falls back to 10.
		prefs.edit().putInt("msg_stay_time", 9).commit();
		assertEquals(10, manager.getStayTime());
	}

	@Test
	public void privacyKeywordsFilterMessagesAndTheGuideShowsOnce() throws Exception {
		open();
		click("privacy");
		click("keyword_filter");
		Intent edit = startedActivity();
		assertFalse(edit.hasExtra("luckmoney_filter_keyword"));
		AddFilterKeywordsActivity words = Robolectric.buildActivity(AddFilterKeywordsActivity.class, edit).setup().get();
		((EditText) words.findViewById(R.id.keywords)).setText("bank， code ,");
		// The input mixes a full-width comma, spaces and a trailing separator. Saving splits on
		// both kinds of comma, trims each entry and drops the empty one, which gives "bank,code".
		words.findViewById(R.id.save).performClick();
		assertTrue(words.isFinishing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "bank,code".equals(prefs.getString("keyword_filter", null));
			}
		});
		// A message containing a stored keyword fails the filter; one without any passes.
		assertFalse(AppUtils.passesKeywordFilter(app, "your code is 1234"));
		assertTrue(AppUtils.passesKeywordFilter(app, "see you at six"));

		click("forbidden_in_app");
		// The in-app exclusion row opens the app picker in mode 0.
		assertEquals(0, startedActivity().getIntExtra("mode", -1));

		SwitchPreference detail = (SwitchPreference) row("lockscreen_not_show_detail");
		toggle(detail);
		// The first switch of this row shows a guide dialog.
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.ok).performClick();
		// Confirming the guide stores guide_lockscreen_not_show_detail. The second toggle
		// therefore opens no new dialog, and the latest dialog is still the first.
		waitForPref("guide_lockscreen_not_show_detail", true);
		toggle(detail);
		assertTrue(guide == ShadowDialog.getLatestDialog());
	}

	@Test
	public void generalPositionIsChosenFromTheListAndSlideToEnterIsPaid() throws Exception {
		open();
		click("universal");
		final KPreference position = row("pop_position");
		final ViewGroup choices = (ViewGroup) position.findViewById(R.id.select_area);
		// The click is repeated inside the poll until the choice list shows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				position.findViewById(R.id.clickable).performClick();
				return choices.getVisibility() == View.VISIBLE;
			}
		});
		// Child 1 is "Middle", which is stored as index 1.
		choices.getChildAt(1).performClick();
		assertEquals("Middle", ((TextView) position.findViewById(R.id.summary)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getInt("pop_position", -1) == 1;
			}
		});

		SwitchPreference bar = (SwitchPreference) row("notification_bar");
		toggle(bar);
		waitForPref("notification_bar", true);
		// Showing in the notification bar posts a notification under SmsConstants.requestCode.
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(SmsConstants.requestCode) != null);

		final View slide = row("slide_lock_to_enter").findViewById(R.id.clickable);
		assertPay(waitForActivity(new Runnable() {
			public void run() {
				slide.performClick();
			}
		}), "slide_lock_to_enter", 1);
		assertFalse(prefs.getBoolean("slide_lock_to_enter", false));
	}

	@Test
	public void luckMoneyNeedsAccessibilityAndKeepsItsOwnExclusionWords() throws Exception {
		// show_luckmoney reveals the hub row. open_luckmokey is stored on, yet the switch below
		// reads off because no accessibility service is enabled in this test.
		prefs.edit().putBoolean("show_luckmoney", true).putBoolean("open_luckmokey", true).commit();
		open();
		assertEquals(View.VISIBLE, row("luckmoney").getVisibility());
		click("luckmoney");
		assertEquals(LuckMoneySettingsFragment.class, screen().getClass());
		SwitchPreference grab = (SwitchPreference) row("open_luckmokey");
		assertFalse(grab.isChecked());
		toggle(grab);
		// Switching it on sends the user to RootActivity, the permission screen.
		assertEquals(RootActivity.class.getName(), startedActivity().getComponent().getClassName());

		click("pref_watch_exclude_words");
		Intent edit = startedActivity();
		AddFilterKeywordsActivity words = Robolectric.buildActivity(AddFilterKeywordsActivity.class, edit).setup().get();
		((EditText) words.findViewById(R.id.keywords)).setText("test");
		words.findViewById(R.id.save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "test".equals(prefs.getString("pref_watch_exclude_words", null));
			}
		});
		// Exclusion words go to their own key and leave keyword_filter alone.
		assertFalse("test".equals(prefs.getString("keyword_filter", null)));

		// The lock-screen option asks for confirmation in a dialog, whose positive button is
		// pressed.
		click("pref_watch_lockscreen");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// The hint icon in the first row opens a dialog with the luck-money hint text.
		ViewGroup list = (ViewGroup) screen().getView();
		((ViewGroup) list.getChildAt(0)).getChildAt(0).findViewById(R.id.hint_icon).performClick();
		assertEquals(getString(R.string.luckmoney_hint_content),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void luckMoneySwitchedOffStopsTheRunningService() throws Exception {
		// Lists JJFlyService as an enabled accessibility service, so the luck-money switch starts
		// on.
		Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
				"com.wb.alert.sms/com.wb.alert.sms.service.JJFlyService");
		prefs.edit().putBoolean("show_luckmoney", true).putBoolean("open_luckmokey", true).commit();
		JJFlyService service = Robolectric.buildService(JJFlyService.class).create().get();
		// Gives the service's active window one clickable child node; the final assertion checks
		// that no action was performed on it.
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		AccessibilityNodeInfo packet = AccessibilityNodeInfo.obtain();
		packet.setText("開");
		packet.setClickable(true);
		((ShadowAccessibilityNodeInfo) Shadow.extract(root)).addChild(packet);
		shadowOf(service).setRootInActiveWindow(root);

		open();
		click("luckmoney");
		toggle((SwitchPreference) row("open_luckmokey"));
		waitForPref("open_luckmokey", false);
		// A window change from this package, arriving after the switch is off, must leave the node
		// untouched.
		AccessibilityEvent window = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		window.setPackageName("com.tencent.mm");
		service.onAccessibilityEvent(window);
		assertTrue(shadowOf(packet).getPerformedActions().isEmpty());
	}

	@Test
	public void accountRowShowsTheLoginStateAndOpensTheLogin() throws Exception {
		open();
		click("account_settings");
		assertEquals(getString(R.string.not_logged_in), row("account_login").getSummary());
		click("account_login");
		assertEquals(LoginActivity.class.getName(), startedActivity().getComponent().getClassName());
	}

	private void open() {
		host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Runs the launch work, then discards the intents it started so later checks see only
		// those caused by clicks.
		idle();
		drain();
	}

	private void drain() {
		// Each call pops one queued intent. The empty loop keeps popping until both the
		// started-service and started-activity queues are empty.
		while (shadowOf(app).getNextStartedService() != null || startedActivity() != null) {
		}
	}

	private KPreferenceFragment screen() {
		return (KPreferenceFragment) host.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private KPreference row(String key) {
		return screen().findPreference(key);
	}

	private void click(String key) {
		// A row with an R.id.clickable child is clicked there; any other row is clicked on the row
		// view itself.
		View clickable = row(key).findViewById(R.id.clickable);
		(clickable != null ? clickable : row(key)).performClick();
		idle();
	}

	private void toggle(final SwitchPreference pref) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the row's toggle view is clickable before pressing the row.
				return pref.findViewById(R.id.toggle).isClickable();
			}
		});
		pref.findViewById(R.id.clickable).performClick();
		idle();
	}

	private Intent startedActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent waitForActivity(Runnable click) throws Exception {
		// Gives up after ten seconds. Each round clicks, sleeps 20 ms and runs the looper before
		// checking again.
		long end = System.currentTimeMillis() + 10000;
		Intent intent;
		while ((intent = startedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				fail("no activity started");
			}
			click.run();
			Thread.sleep(20);
			idle();
		}
		return intent;
	}

	private static void assertPay(Intent pay, String key, int type) {
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(key, pay.getStringExtra("payKey"));
		assertEquals(type, pay.getIntExtra("payTYPE", -1));
	}

	private String getString(int id) {
		return app.getString(id);
	}

	private void waitForPref(final String key, final boolean value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// contains rules out a missing key, and the default !value means an absent entry
				// can never match.
				return prefs.contains(key) && prefs.getBoolean(key, !value) == value;
			}
		});
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
