/*
 * Runs the theme store. It fires two independent GET requests, one for banners and one for the
 * theme list. Their listeners receive this activity and fill the package-private lists and
 * adapters, then call updateBannerView. On resume, each loaded theme's check mark is reset from
 * the current popup style. Paid themes are unlocked by a secure flag named after the theme id,
 * which PayActivity and ThemeChildActivity rely on.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wb.alert.sms.adapter.ThemeBannerAdapter;
import com.wb.alert.sms.adapter.ThemeListAdapter;
import com.wb.alert.sms.entity.BannerEntity;
import com.wb.alert.sms.entity.ThemeEntity;
import com.wb.alert.sms.simple.lib.autoscrollviewpager.AutoScrollViewPager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The theme store: banners and themes from the server, each theme to use, buy or preview.
 */
public class ThemeActivity extends Activity {

	/**
	 * The popup styles, stored in pop_style: 0 classic (free), 1 meihei, 2 multitask, 3 love,
	 * 4 torchlight, 5 wood, 6 cibtebt, 7 ios. A paid style is unlocked by the secure flag of its id.
	 */
	public static final String[] THEME_IDS = { "smspopup_classic", "smspopup_meihei", "smspopup_multitask",
			"smspopup_love", "smspop_torchlight", "smspop_wood", "smspop_cibtebt", "smspop_ios" };
	/**
	 * Both names refer to the same array as THEME_IDS, so a change through any name shows under
	 * all three.
	 */
	public static final String[] themeIds = THEME_IDS, themeKeys = THEME_IDS;
	/**
	 * The custom theme: it opens SmartActivity and turns custom_on on instead of setting pop_style.
	 */
	public static final String smartThemeId = "smspop_smart";

	/**
	 * Both feed URLs are built on ServerUrls.bannerUrl, which must therefore end with a path
	 * separator.
	 */
	static final String THEME_LIST_URL = ServerUrls.bannerUrl + "theme_list.json";
	static final String THEME_BANNER_URL = ServerUrls.bannerUrl + "theme_banner.json";

	View errorView;
	BannerEntity banner;
	ArrayList<BannerEntity> banners = new ArrayList<BannerEntity>();
	ThemeBannerAdapter bannerAdapter;
	AutoScrollViewPager bannerPager;
	private LinearLayout bannerDots;
	ThemeEntity theme;
	ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>();
	ThemeListAdapter themeAdapter;
	ListView themeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		PopupApplication.getInstance().addActivity(this);
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		StatusBarHelper.applyTranslucentStatus(this);

		errorView = findViewById(R.id.banner_error);
		bannerPager = (AutoScrollViewPager) findViewById(R.id.banner_pager);
		bannerDots = (LinearLayout) findViewById(R.id.banner_dots);
		themeList = (ListView) findViewById(R.id.theme_list);

		// The two requests run independently; either may fail and reach its own error listener
		// while the other still fills its part of the screen.
		PopupApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
				THEME_BANNER_URL, (JSONObject) null, new BannerResponseListener(this), new BannerErrorListener(this)));
		PopupApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
				THEME_LIST_URL, (JSONObject) null, new ThemeResponseListener(this), new ThemeErrorListener(this)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from PayActivity or SmartActivity, rows show what is owned and in use now.
		if (themeAdapter != null) {
			String current = AppUtils.getPopStyle(this);
			for (ThemeEntity t : themes) {
				// Exactly the theme whose id equals the stored style is checked; for example, with
				// "smspop_wood" stored, only that row is marked.
				t.setCheck(t.getId().equals(current));
			}
			themeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		PopupApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One dot per banner; the banner area shows only when there is a banner.
	 */
	final void updateBannerView() {
		// The pager hides on an empty list, and the dot row, rebuilt below, ends up empty as well.
		bannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
		if (bannerAdapter != null) {
			bannerAdapter.notifyDataSetChanged();
		}
		bannerDots.removeAllViews();
		int size = getResources().getDimensionPixelSize(R.dimen.banner_dot_size);
		for (int i = 0; i < banners.size(); i++) {
			View dot = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Half the dot size on each side gives a gap of one dot between neighbours; a 10 px
			// dot has 5 px margins and a 10 px gap.
			params.setMargins(size / 2, 0, size / 2, 0);
			dot.setLayoutParams(params);
			bannerDots.addView(dot);
		}
		// Marks the first dot after every rebuild; with no banners the loop in selectDot has
		// nothing to color.
		selectDot(0);
	}

	private void selectDot(int index) {
		for (int i = 0; i < bannerDots.getChildCount(); i++) {
			// The selected dot takes the theme color and every other dot is grey.
			bannerDots.getChildAt(i).setBackgroundColor(i == index ? ThemeManager.getInstance().getThemeColor()
					: getResources().getColor(R.color.theme_button_grey));
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The adapter's toRealPosition converts the pager position into a banner index before
			// the dot is colored.
			selectDot(bannerAdapter.toRealPosition(position));
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
