/*
 * Builds the main screen: a themed header, an auto-scrolling pager of header pages with a row of
 * indicator dots, and a container of app item views that is reordered as popup broadcasts arrive.
 * onCreateView binds the views, registers the popup receiver and posts an InitViewpagerRunnable
 * for 1200 ms later. setupPagers fills the shared pages list and creates the adapter. loadBanners
 * requests banner data, and onReceived appends banner pages to that adapter, so setupPagers must
 * have run before a banner reply arrives. updateDots and selectDot keep the dot row matched to the
 * adapter's page count and the current page, and onDestroy unregisters the receiver.
 */
package com.wb.alert.sms.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wb.alert.sms.R;
import com.wb.alert.sms.base.BaseFragment;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.entity.BannerItem;
import com.wb.alert.sms.simple.lib.autoscrollviewpager.AutoScrollViewPager;
import com.wb.alert.sms.simple.views.AppItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainFragment extends BaseFragment implements ReplyCallback {
	ViewGroup addSoftContainerView;
	private RelativeLayout addSoftContainer;
	private ImageView addSoftImage;
	private TextView addSoftText;
	AutoScrollViewPager pager = null;
	private LinearLayout dotsContainer;
	private View emptyView;

	private Timer timer;
	private Fragment mainFragment;
	Fragment chartFragment;
	private Fragment luckMoneyFragment;
	private MyFragmentPagerAdapter pagerAdapter;
	private int selectedIndex = 0;
	private AppPopupReceiver appReceiver;
	/**
	 * Passed by reference into MyFragmentPagerAdapter, which keeps the same list, so pages added
	 * here or through addPages are seen by both.
	 */
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();
	/**
	 * Messages posted to this handler are handled by a PageSwitchHandler built with this fragment.
	 */
	private Handler handler = new Handler(new PageSwitchHandler(this));
	private RequestSender bannerLoader;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_main, container, false);
		v.findViewById(R.id.header).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		addSoftContainerView = (ViewGroup) v.findViewById(R.id.item_container);
		addSoftContainer = (RelativeLayout) v.findViewById(R.id.add_soft_container);
		addSoftImage = (ImageView) v.findViewById(R.id.add_soft_image);
		addSoftText =(TextView) v.findViewById(R.id.add_soft_text);
		dotsContainer = (LinearLayout) v.findViewById(R.id.dots);
		pager =(AutoScrollViewPager) v.findViewById(R.id.pager);
		emptyView = v.findViewById(R.id.empty);
		emptyView.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		registerAppReceiver();
		// Runs on the UI thread 1200 ms later, after onCreateView has returned and the view fields
		// above are set.
		v.postDelayed(new InitViewpagerRunnable(this), 1200);

		return v;
	}
	
	/**
	 * Tints the add-app image and text with the current theme color and makes the whole container
	 * clickable.
	 */
	final void setupAddSoft(){
		addSoftImage.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		addSoftText.setTextColor(ThemeManager.getInstance().getThemeColor());
		addSoftContainer.setOnClickListener(new AddAppClickListener(this));
	}
	
	/**
	 * A fresh sender is created on each call; its reply comes back through onReceived because this
	 * fragment is the callback, and no request parameters are sent.
	 */
	final void loadBanners(){
		bannerLoader = new RequestSender(this.getActivity());
		bannerLoader.setReplyCallback(this);
		bannerLoader.sendRequest(null,ServerUrls.popFreeUrl);
	}
	
	@Override
	public void onReceived(Object obj) {
		// A null reply is ignored and adds no pages.
		if(obj!=null)
			try {
				Gson gson = new Gson();
				List<BannerItem> bannerItems = null;
				try {
					// The reply text is parsed as a list of BannerItem; an IllegalStateException
					// leaves bannerItems null, while malformed JSON reaches the outer
					// JsonSyntaxException handler.
					bannerItems = gson.fromJson(obj.toString(), new BannerListTypeToken(this).getType());
				}catch (IllegalStateException e){
					// unparsable response: no banners are added
				}
				if(bannerItems!=null && bannerItems.size()!=0){
					List<Fragment> pageFragments = new ArrayList<Fragment>();
					for (BannerItem bannerItem : bannerItems) {
						int maxVersion = bannerItem.getMaxVersion();
						int minVersion = bannerItem.getMinVersion();
						// Only banners whose version range includes the installed app are kept;
						// for example, if one of three banners excludes the current version, two
						// pages are appended.
						if (AppUtils.isVersionInRange(this.getActivity(), minVersion, maxVersion)) {
							pageFragments.add(new PagerImage(bannerItem));
						}
					}
					// Banners go after the fixed pages, so with the main and chart pages present
					// the first banner becomes page index 2.
					pagerAdapter.addPages(pageFragments);
					// The dots are rebuilt for the new page count, and the first dot is selected
					// again.
					updateDots();
					pager.postDelayed(new FirstPageRunnable(this), 2000);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Does nothing until the adapter, the dot container and the activity all exist, for example
	 * before setupPagers has run.
	 */
	final void updateDots() {
		if (this.pagerAdapter == null || this.dotsContainer == null || getActivity() == null) {
			return;
		}
		int count = this.pagerAdapter.getCount();
		DebugLog.print("dots = " + count);
		// Clearing first keeps repeated calls from stacking extra dots; afterwards there is one
		// dot per adapter page.
		this.dotsContainer.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Stops adding dots if the activity goes away partway through the loop.
			if (getActivity() == null || this.getActivity().isFinishing()) {
				break;
			}
			ImageView image = new ImageView(getActivity());
			image.setImageResource(R.drawable.radio);
			image.setPadding(5, 0, 5, 0);
			this.dotsContainer.addView(image);
		}
		this.selectDot(0);
	}
	
	/**
	 * Resets every dot to the plain image and then highlights the one at selection; an
	 * out-of-range index makes getChildAt return null, so no dot ends up highlighted.
	 */
	final void selectDot(final int selection) {
		if(dotsContainer == null || dotsContainer.getChildCount()== 0 )
			return;
		for (int i = 0; i < dotsContainer.getChildCount(); i++) {
			if(dotsContainer.getChildAt(i)!= null)
			((ImageView) dotsContainer.getChildAt(i)).setImageResource(R.drawable.radio);
		}
		ImageView selectView = (ImageView) dotsContainer.getChildAt(selection);
		if(selectView!=null){
				selectView.setImageResource(R.drawable.radio_sel);
			selectView.setPadding(5, 0, 5, 0);
		}
	}

	/**
	 * Pages are ordered main, chart; when the "show_luckmoney" preference is true (default false),
	 * the luck-money page is inserted at index 0, giving luck money, main, chart.
	 */
	final void setupPagers() {
		mainFragment = new PagerMain();
		chartFragment = new PagerChart();
		luckMoneyFragment = new PagerLuckMoney();
		pages.add(mainFragment);
		pages.add(chartFragment);
		KPreferenceManager preferences = new KPreferenceManager(getActivity());
		boolean showLuckMoney = preferences.getBoolean("show_luckmoney", false);
		if(showLuckMoney)
			pages.add(0, luckMoneyFragment);
		// Without a pager the pages list is still filled, but no adapter is created, so updateDots
		// and selectDot later return early.
		if(pager != null) {
			// The adapter uses the activity's fragment manager rather than this fragment's child
			// manager.
			pagerAdapter = new MyFragmentPagerAdapter(this.getActivity().getSupportFragmentManager(), pages);
			pager.setAdapter(pagerAdapter);
			selectedIndex = 0;
			pager.setCurrentItem(selectedIndex);
			// Keeps up to three pages on each side alive, so the fixed pages are not destroyed
			// while swiping.
			pager.setOffscreenPageLimit(3);
			pager.setInterval(5000);
			pager.setViewPagerScroller();
			pager.setOnPageChangeListener(new MainPageChangeListener(this));
		}
	}
	
	private void scheduleResumeAnimation () {
		// The handler is bound to the calling thread's looper, and the LoadAppsRunnable runs 2400
		// ms later.
		new Handler().postDelayed(new LoadAppsRunnable(this),2400);
	}
	
	/**
	 * Each child fades in over 50 ms while sliding down from one own-height above into place over
	 * 200 ms; the 0.5 delay starts each child half an animation duration after the previous one.
	 */
	final LayoutAnimationController createLayoutAnimation(){
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(200);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        return controller;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads when the static AppUtils.enabled flag is set or the container has at most two
		// children; the flag is cleared so the next resume does not reload for that reason alone.
		if (AppUtils.enabled || addSoftContainerView.getChildCount()<=2) {
			scheduleResumeAnimation();
			AppUtils.enabled = false;
		}
		// Reapplied on each resume so the empty area follows the current theme color.
		emptyView.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Only the first AppItemView with a matching package is touched, and pkgName must be non-null:
	 * if it is already at index 0 only its message changes; otherwise it moves to index 0, so an
	 * item at index 3 becomes first and the items before it shift down by one.
	 */
	final void updateAppMessage(String pkgName, String content) {
		for (int i = 0; i < addSoftContainerView.getChildCount(); i++) {
			if (addSoftContainerView.getChildAt(i) instanceof AppItemView) {
				AppItemView item = (AppItemView) addSoftContainerView.getChildAt(i);
				if(pkgName.equals(item.getPackageName()) && i==0){
					item.setMessage(content);
					break;
				}
				if (pkgName.equals(item.getPackageName())) {
					addSoftContainerView.removeViewAt(i);
					item.setMessage(content);
					addSoftContainerView.addView(item,0);
					break;
				}
			}
		}
		// The main page's counter advances whether or not a matching item was found.
		if (mainFragment != null) 
			((PagerMain)mainFragment).advanceNumber();
	}
	
	/**
	 * Registers on the activity, so getActivity must be non-null here; onDestroy unregisters it
	 * from the activity.
	 */
	private void registerAppReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wb.alert.sms.intent.APP_POPUP");
		appReceiver = new AppPopupReceiver(this);
		getActivity().registerReceiver(appReceiver,filter);
	}

	@Override
	public void onDestroy() {
		if (appReceiver != null)
			getActivity().unregisterReceiver(this.appReceiver);
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Serves fragment instances straight from the shared list and never builds new ones, so
	 * getItem returns the same objects that were added.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> pages;

		@SuppressWarnings("unchecked")
		public MyFragmentPagerAdapter(FragmentManager fm, @SuppressWarnings("rawtypes") ArrayList pages) {
			super(fm);
			this.pages = pages;
		}
		
		public void addPages(List<Fragment> pageFragments){
			this.pages.addAll(pageFragments);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Fragment getItem(final int index) {
			return pages.get(index);
		}

		@Override
		public int getItemPosition(Object object) {
			// The default result treats every existing page as unchanged, so notifyDataSetChanged
			// adds new pages without recreating current ones.
			return super.getItemPosition(object);
		}
	}
}
