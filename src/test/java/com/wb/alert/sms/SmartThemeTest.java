/*
 * Tests SmartActivity, the theme store's smart-theme editor. Its pages for the top banner, the
 * mid-screen dialog and the SMS popup store colours, sizes and a background picture in the default
 * preference file. Colours are chosen by clicking the swatch in the latest dialog whose view tag
 * equals the colour, and stored values are polled because they are written after the click.
 * Confirming a page finishes the editor and turns custom_on on, after which new popups use the
 * stored style. PopupServer starts when the class loads, and the NoWallpaper shadow makes the
 * wallpaper read return no drawable.
 */
package com.wb.alert.sms;

import static com.wb.alert.sms.SmsPopupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wb.alert.sms.apppopup.AppPopupDialog;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.simple.apppoptop.HeadsUpNotificationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.PopupServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmartThemeTest.NoWallpaper.class)
public class SmartThemeTest {

	/** Robolectric 4.18.1's wallpaper shadow names a class that android-all 15 lacks: no wallpaper. */
	@Implements(WallpaperManager.class)
	public static class NoWallpaper {
		@Implementation
		protected Drawable getDrawable() {
			return null;
		}
	}

	static {
		// Runs once when the class loads, so PopupServer is answering before any activity starts.
		PopupServer.startForTests();
	}

	/**
	 * Also the swatch tag that pickColor looks up.
	 */
	private static final int RED = 0xFFE53935;
	/** The palette's white, kept apart from -1, which reads as unset. */
	private static final int WHITE = 0xFFFFFFFE;

	private PopupApplication app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The cached stores are dropped so they are rebuilt for this test's application.
		ReflectionHelpers.setStaticField(PopupApplication.class, "sSecurePreferences", null);
		app = (PopupApplication) RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("com.wb.alert.sms_preferences", 0);
		ReflectionHelpers.setStaticField(PopupApplication.class, "sKPreferenceManager", null);
	}

	@Test
	public void storeOpensTheEditorWhoseTopPageSetsColourSizeAndCustomStyle() throws Exception {
		final ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return store.themeAdapter != null;
			}
		});
		// Clicks the picture of the row whose id is the smart theme's, and that click starts
		// SmartActivity.
		for (int i = 0; i < store.themes.size(); i++) {
			if (ThemeActivity.smartThemeId.equals(store.themes.get(i).getId())) {
				store.themeAdapter.getView(i, null, store.themeList).findViewById(R.id.imageView).performClick();
			}
		}
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(SmartActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<SmartActivity> editor = editor(open);
		View page = page(editor.get());
		// The first child of the preview area is a heads-up view, and its title shows the chosen
		// colour at once.
		TextView title = ((HeadsUpNotificationView) ((ViewGroup) page.findViewById(R.id.show_item)).getChildAt(0)).getTitleTextView();

		page.findViewById(R.id.set_title_color).performClick();
		pickColor(RED);
		waitForInt("top_title_color", RED);
		assertEquals(RED, title.getCurrentTextColor());

		page.findViewById(R.id.set_title_size).performClick();
		AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) find(sizes.getWindow().getDecorView(), SeekBar.class)).setProgress(10);
		// Progress 10 on the dialog's seek bar confirms as a 20sp title size, which is stored as
		// 20f.
		sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("20sp", ((TextView) page.findViewById(R.id.title_size)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getFloat("top_title_size", -1) == 20f;
			}
		});

		// Confirming closes the editor and switches custom styles on.
		page.findViewById(R.id.confirm).performClick();
		assertTrue(editor.get().isFinishing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getBoolean("custom_on", false);
			}
		});
	}

	@Test
	public void midPageColoursShowInTheNextCustomDialogPopup() throws Exception {
		SmartActivity editor = editor(null).get();
		// Switches the editor to its mid-screen dialog page before the page view is read.
		editor.showMidPage();
		idle();
		View page = page(editor);
		AppPopupDialog preview = (AppPopupDialog) ((ViewGroup) page.findViewById(R.id.show_item)).getChildAt(0);

		// The preview follows each pick straight away; the stored values are checked after
		// confirming.
		page.findViewById(R.id.set_content_color).performClick();
		pickColor(WHITE);
		assertEquals(WHITE, preview.getContent().getCurrentTextColor());
		page.findViewById(R.id.back_color).performClick();
		pickColor(RED);
		assertEquals(RED, ((ColorDrawable) preview.getRoot().getBackground()).getColor());
		page.findViewById(R.id.confirm).performClick();
		waitForInt("mid_content_color", WHITE);
		waitForInt("mid_back_color", RED);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getBoolean("custom_on", false);
			}
		});

		// A new popup built after confirming uses the stored mid-page colours.
		AppPopupDialog popup = new AppPopupDialog(app, new AppMessage("Ann", "See you", "com.tencent.mm"), 0);
		assertEquals(WHITE, popup.getContent().getCurrentTextColor());
		assertEquals(RED, ((ColorDrawable) popup.getRoot().getBackground()).getColor());
	}

	@Test
	public void smsPagePictureIsCroppedStoredAndShown() throws Exception {
		ActivityController<SmartActivity> editor = editor(null);
		editor.get().showSmsPage();
		idle();
		View page = page(editor.get());
		// No background picture has been chosen yet, so its dot is hidden.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.back_pic_dot).getVisibility());

		page.findViewById(R.id.back_pic).performClick();
		Intent pick = shadowOf(editor.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Writes a 200 by 120 PNG to the cache directory and returns its file Uri as the pick
		// result.
		File picture = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(editor.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		idle();

		// The picked image goes to CropImageActivity, and "position" tells it which preference to
		// fill.
		Intent crop = shadowOf(app).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals("sms_back_pic", crop.getStringExtra("position"));
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropper.findViewById(R.id.crop_ok).performClick();
		assertTrue(cropper.isFinishing());
		// The crop is saved to a file whose path is stored under sms_back_pic; the file must exist
		// and decode as an image.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(prefs.getString("sms_back_pic", "")).isFile();
			}
		});
		assertNotNull(BitmapFactory.decodeFile(prefs.getString("sms_back_pic", "")));

		// Resuming refreshes the dots, so the picture is marked as the background choice and the
		// colour is not.
		editor.pause().resume();
		assertEquals(View.VISIBLE, page.findViewById(R.id.back_pic_dot).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.back_color_dot).getVisibility());
	}

	private static View page(SmartActivity editor) {
		// The editor's current page is the fragment in android.R.id.content.
		return editor.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
	}

	private static void pickColor(int color) {
		// findViewWithTag compares with equals, so the boxed int matches the swatch tagged with
		// the same colour.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(color).performClick();
		idle();
	}

	private static View find(View view, Class<?> type) {
		// A depth-first search that returns the first view of the given type, or null if none is
		// found.
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void waitForInt(final String key, final int value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Defaults to 0 so that neither test colour matches an unset key.
				return prefs.getInt(key, 0) == value;
			}
		});
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The editor is not laid out: the mid and SMS previews set their height on every layout pass,
	 * which asks for another pass, so idle() would never end.
	 */
	private static ActivityController<SmartActivity> editor(Intent intent) {
		ActivityController<SmartActivity> editor = Robolectric.buildActivity(SmartActivity.class, intent);
		// Stops at resume without the visible() step that setup() would add.
		editor.create().start().resume();
		idle();
		return editor;
	}
}
