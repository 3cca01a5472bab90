/*
 * Feeds theme-store banners to a ViewPager, inflating one view per page. Each page gets its title,
 * an image loaded through the shared ImageLoader, and a click listener that receives the pager
 * position. getCount, toRealPosition and instantiateItem together make the pages loop.
 */
package com.wb.alert.sms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.entity.BannerEntity;
import com.wb.alert.sms.util.ImageOptions;

import java.util.ArrayList;

/**
 * Loops over the banners: with more than one, the pager has a very large count and page n shows
 * banner n modulo the number of banners.
 */
public class ThemeBannerAdapter extends PagerAdapter {

	final ThemeActivity context;
	final ArrayList<BannerEntity> banners;

	public ThemeBannerAdapter(ThemeActivity context, ArrayList<BannerEntity> banners) {
		this.context = context;
		this.banners = banners;
	}

	/**
	 * With 3 banners, page 7 maps to banner 1. This is never reached with no banners, since
	 * getCount is then 0 and no page is built.
	 */
	public int toRealPosition(int position) {
		return position % banners.size();
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE / 2 is 1073741823 pages, which leaves room to scroll far in either
		// direction from a middle page; one banner gives a single page with no looping.
		return banners.size() > 1 ? Integer.MAX_VALUE / 2 : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_theme_banner, container, false);
		BannerViewHolder holder = new BannerViewHolder(this, view);
		BannerEntity banner = banners.get(toRealPosition(position));
		holder.bannerTitle.setText(banner.getBannerTitle());
		ImageLoader.getInstance().displayImage(banner.getBannerUrl(), holder.bannerImage, ImageOptions.loadingOptions);
		// The raw pager position is passed here, not the result of toRealPosition.
		view.setOnClickListener(new BannerClickListener(this, position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
		// keeping the old views.
		return POSITION_NONE;
	}
}
