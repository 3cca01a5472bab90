/*
 * Tests the theme store, the preview, the pay screen and the start-up checks against the
 * PopupServer started when the class loads. openStore() waits until the theme and banner adapters
 * are set. row() and button() rebuild a theme's list row on each call, so each check reads the
 * current preferences. Styles are read through AppUtils.getPopStyle, paid themes count as unlocked
 * through the secure preference store, and app-side writes are awaited with the shared waitFor
 * poll.
 */
package com.wb.alert.sms;

import static com.wb.alert.sms.SmsPopupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.wb.alert.sms.entity.ThemeEntity;
import com.wb.alert.sms.util.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.PopupServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

	static {
		PopupServer.startForTests();
	}

	/**
	 * Classic is the default style. The theme at index 1 behaves as paid and the one at index 7 as
	 * free, as the tests below assert.
	 */
	private static final String CLASSIC = ThemeActivity.THEME_IDS[0];
	private static final String MEIHEI = ThemeActivity.THEME_IDS[1];
	private static final String IOS = ThemeActivity.THEME_IDS[7];

	private PopupApplication app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// The secure store is cached in a static field, which outlives each test's application.
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		// The default preference file name for the app's package; pop_style, custom_on and
		// flash_alert are read from it here.
		prefs = app.getSharedPreferences("com.wb.alert.sms_preferences", 0);
	}

	@Test
	public void storeShowsServerThemesAndBannersAndAppliesAFreeTheme() throws Exception {
		final ThemeActivity store = openStore();
		// These counts are the numbers of items the server returns.
		assertEquals(9, store.themes.size());
		assertEquals(2, store.banners.size());
		assertEquals(View.VISIBLE, store.findViewById(R.id.textView).getVisibility());
		assertEquals(View.GONE, store.errorView.getVisibility());
		assertEquals("In use", button(store, CLASSIC).getText().toString());
		assertEquals("Use", button(store, IOS).getText().toString());
		// A paid theme shows no use button in the list.
		assertEquals(View.GONE, button(store, MEIHEI).getVisibility());

		button(store, IOS).performClick();
		// The style and custom_on are written after the click, so the test polls for them;
		// applying a theme also turns the custom style off.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return IOS.equals(AppUtils.getPopStyle(app)) && !prefs.getBoolean("custom_on", true);
			}
		});
		assertEquals("In use", button(store, IOS).getText().toString());
		assertEquals("Use", button(store, CLASSIC).getText().toString());
	}

	@Test
	public void paidThemeOpensPayAndStaysLockedWithoutAnAd() throws Exception {
		ThemeActivity store = openStore();
		row(store, MEIHEI).findViewById(R.id.look).performClick();
		Intent preview = shadowOf(store).getNextStartedActivity();
		assertEquals(ThemeChildActivity.class.getName(), preview.getComponent().getClassName());
		ThemeChildActivity child = Robolectric.buildActivity(ThemeChildActivity.class, preview).setup().get();
		child.findViewById(R.id.theme_use).performClick();
		Intent pay = shadowOf(child).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(MEIHEI, pay.getStringExtra("payId"));
		// Type 3 and the theme id tell the pay screen what to unlock.
		assertEquals(3, pay.getIntExtra("payTYPE", 0));

		PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With no ads loaded the pay screen shows the error text, and confirming neither finishes
		// the screen nor unlocks the theme.
		assertEquals(app.getString(R.string.pay_error_message),
				((TextView) activity.findViewById(R.id.pay_content)).getText().toString());
		activity.findViewById(R.id.pay_ok).performClick();
		assertFalse(activity.isFinishing());
		assertFalse(PopupApplication.getSecurePreferences().getBoolean(MEIHEI, false));
		// Gives any background write time to land before checking that the style stayed classic.
		Thread.sleep(200);
		assertEquals(CLASSIC, AppUtils.getPopStyle(app));
	}

	@Test
	public void clickedAdUnlocksThePaidThemeAndTheCountdownCloses() throws Exception {
		Intent intent = new Intent(app, PayActivity.class).putExtra("payName", "Black").putExtra("payKey", "pop_style")
				.putExtra("payId", MEIHEI).putExtra("payTYPE", 3);
		PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// A one-element array, so the anonymous ads can count clicks.
		final int[] clicks = new int[1];
		List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
		// Thirty identical ads; confirming clicks exactly one of them.
		for (int i = 0; i < 30; i++) {
			ads.add(new NativeADDataRef() {
				public String getTitle() {
					return "Offer";
				}

				public String getDesc() {
					return "";
				}

				public void onExposured(View view) {
				}

				public void onClicked(View view) {
					clicks[0]++;
				}
			});
		}
		new PayNativeAdListener(activity).onADLoaded(ads);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) activity.findViewById(R.id.pay_content)).getText().toString().contains("Offer"));

		activity.findViewById(R.id.pay_ok).performClick();
		assertEquals(1, clicks[0]);
		assertTrue(activity.isFinishing());
		// An ad click unlocks the theme in the secure store and then applies it as the style.
		assertTrue(PopupApplication.getSecurePreferences().getBoolean(MEIHEI, false));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MEIHEI.equals(AppUtils.getPopStyle(app));
			}
		});

		PayActivity waiting = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		new PayNativeAdListener(waiting).onADLoaded(ads);
		// Without a click, 16 seconds of looper time lets the countdown close the pay screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void smartThemeOpensEditorAndShowsInUseWhenCustomIsOn() throws Exception {
		ThemeActivity store = openStore();
		row(store, ThemeActivity.smartThemeId).findViewById(R.id.imageView).performClick();
		assertEquals(SmartActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		// Committed synchronously and read by the rows built next, so the smart theme shows as in
		// use ahead of the stored classic style.
		prefs.edit().putBoolean("custom_on", true).commit();
		assertEquals("In use", button(store, ThemeActivity.smartThemeId).getText().toString());
		assertEquals("Use", button(store, CLASSIC).getText().toString());
	}

	@Test
	public void previewPagesAndAppliesAFreeTheme() throws Exception {
		Intent intent = new Intent(app, ThemeChildActivity.class).putExtra("id", IOS).putExtra("title", "iOS")
				.putExtra("images", new String[] { "a", "b", "c" }).putExtra("free", true);
		ThemeChildActivity child = Robolectric.buildActivity(ThemeChildActivity.class, intent).setup().get();
		TextView page = (TextView) child.findViewById(R.id.theme_page);
		assertEquals("1/3", page.getText().toString());
		((android.support.v4.view.ViewPager) child.findViewById(R.id.theme_pager)).setCurrentItem(2);
		assertEquals("3/3", page.getText().toString());
		// A free theme is applied without the pay screen, and the preview finishes.
		child.findViewById(R.id.theme_use).performClick();
		assertTrue(child.isFinishing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return IOS.equals(AppUtils.getPopStyle(app));
			}
		});
	}

	@Test
	public void bannerTapOpensTheBannerOfThatLoopPage() throws Exception {
		ThemeActivity store = openStore();
		ViewGroup container = new FrameLayout(store);
		// The adapter's pages loop, so with two banners position 2 maps to banner 0 and position 3
		// to banner 1.
		int size = store.banners.size();
		((View) store.bannerAdapter.instantiateItem(container, size)).performClick();
		Intent intent = shadowOf(store).getNextStartedActivity();
		assertEquals(ThemeChildActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(store.banners.get(0).getBannerId(), intent.getStringExtra("id"));

		((View) store.bannerAdapter.instantiateItem(container, size + 1)).performClick();
		// The second banner's page starts no activity.
		assertNull(shadowOf(store).getNextStartedActivity());
	}

	@Test
	public void parsingDropsNewerItemsAndShowsBannerErrors() throws Exception {
		ThemeActivity store = openStore();
		int before = store.themes.size();
		// The item with verCode 1000 is dropped, and the one with verCode 0 is appended after the
		// existing themes.
		new ThemeResponseListener(store).parseThemes(new JSONObject(
				"{\"data\":{\"datas\":[{\"id\":\"a\",\"verCode\":1000},{\"id\":\"b\",\"verCode\":0}]}}"));
		assertEquals(before + 1, store.themes.size());
		assertEquals("b", store.themes.get(before).getId());

		// Null data leaves the list as it was and throws nothing.
		new ThemeResponseListener(store).parseThemes(new JSONObject("{\"data\":null}"));
		new BannerResponseListener(store).parseBanners(new JSONObject("{\"data\":null}"));
		assertEquals(before + 1, store.themes.size());

		// A datas value that is not a list makes the error view visible.
		new BannerResponseListener(store).parseBanners(new JSONObject("{\"data\":{\"datas\":\"x\"}}"));
		assertEquals(View.VISIBLE, store.errorView.getVisibility());
	}

	@Test
	public void startCheckDropsUnpaidItemsAndKeepsPaidTheme() throws Exception {
		// Stores a paid style and flash_alert without any purchase. initPayConfig then resets the
		// style to classic and turns flash_alert off.
		prefs.edit().putString("pop_style", MEIHEI).putBoolean("flash_alert", true).commit();
		app.initPayConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CLASSIC.equals(AppUtils.getPopStyle(app)) && !prefs.getBoolean("flash_alert", true);
			}
		});

		// Once the theme is marked paid in the secure store, the same check keeps it as the style.
		PopupApplication.getSecurePreferences().putBoolean2(MEIHEI, true);
		prefs.edit().putString("pop_style", MEIHEI).commit();
		app.initPayConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		// Extra wall time, so that a late reset would show before the assertion.
		Thread.sleep(300);
		assertEquals(MEIHEI, AppUtils.getPopStyle(app));
	}

	/**
	 * Waits until both the theme and the banner adapter are set.
	 */
	private ThemeActivity openStore() throws Exception {
		final ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return store.themeAdapter != null && store.bannerAdapter != null;
			}
		});
		return store;
	}

	private static View row(ThemeActivity store, String id) {
		for (int i = 0; i < store.themes.size(); i++) {
			ThemeEntity theme = store.themes.get(i);
			if (theme.getId().equals(id)) {
				// Builds a fresh row without a recycled view, so it reflects the preferences at
				// call time.
				return store.themeAdapter.getView(i, null, store.themeList);
			}
		}
		// The error message names the theme id that was not found.
		throw new AssertionError(id);
	}

	private static TextView button(ThemeActivity store, String id) {
		return (TextView) row(store, id).findViewById(R.id.button);
	}
}
