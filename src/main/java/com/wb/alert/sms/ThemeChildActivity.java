/*
 * Previews one theme from intent extras: its id, title, price in points, image URLs and a free
 * flag. A pager shows the images with an "n/N" counter. The button's state is recomputed in
 * onResume, so it is current again on return from PayActivity. A tap either stores the theme as
 * the popup style or opens PayActivity to buy it.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.lib.flatui.FlatButton;
import com.wb.alert.sms.util.ImageOptions;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

/**
 * A theme's preview pictures, with the button that uses it when it is free or owned and buys it
 * otherwise.
 */
public class ThemeChildActivity extends Activity implements View.OnClickListener {

	private String id;
	private String title;
	private int point;
	private String[] images;
	private boolean free;

	private TextView pageText;
	private FlatButton useButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_child);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		point = intent.getIntExtra("point", 0);
		images = intent.getStringArrayExtra("images");
		// A missing image array becomes empty, so the pager has no pages and the counter text is
		// blank.
		if (images == null) {
			images = new String[0];
		}
		// Without the extra, a theme counts as paid.
		free = intent.getBooleanExtra("free", false);

		setTitle(title);
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		StatusBarHelper.applyTranslucentStatus(this);

		pageText = (TextView) findViewById(R.id.theme_page);
		useButton = (FlatButton) findViewById(R.id.theme_use);
		useButton.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.theme_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page key is the ImageView itself, returned from instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ThemeChildActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Images load asynchronously into the page with the shared loading options.
				ImageLoader.getInstance().displayImage(images[position], image, ImageOptions.loadingOptions);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ThemePageChangeListener(this));
		// The counter starts at the first image, for example "1/4" for four images.
		selectPage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KPreferenceManager prefs = new KPreferenceManager(this);
		// "In use" appears only when this id is the stored style and the custom theme is off; with
		// custom_on set, even the current style's button stays active.
		if (id.equals(prefs.getString("pop_style")) && !prefs.getBoolean("custom_on")) {
			useButton.setText(R.string.inuser);
			useButton.setGreyColor();
			useButton.setEnabled(false);
		} else {
			// Usable themes offer "use"; the others offer to buy.
			useButton.setText(isUsable() ? R.string.unuser : R.string.pay_btn_ok_theme);
			useButton.setColor();
			useButton.setEnabled(true);
		}
	}

	final void selectPage(int position) {
		// Positions are zero-based, so position 2 of 5 images shows "3/5".
		pageText.setText(images.length == 0 ? "" : (position + 1) + "/" + images.length);
	}

	private boolean isUsable() {
		// A theme is usable when it is marked free, is the classic theme, or has its id's purchase
		// flag set in secure preferences.
		return free || ThemeActivity.themeIds[0].equals(id) || PopupApplication.getSecurePreferences().getBoolean(id, false);
	}

	@Override
	public void onClick(View view) {
		if (isUsable()) {
			KPreferenceManager prefs = new KPreferenceManager(this);
			// Using a theme also turns custom_on off, so the chosen style shows instead of the
			// custom theme.
			prefs.putString("pop_style", id);
			prefs.putBoolean("custom_on", false);
			finish();
		} else {
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("payName", title);
			intent.putExtra("payPonit", point);
			intent.putExtra("payKey", "pop_style");
			intent.putExtra("payId", id);
			// Type 3 is the theme purchase type; the stored style key and this theme's id tell
			// PayActivity what to set.
			intent.putExtra("payTYPE", 3);
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
