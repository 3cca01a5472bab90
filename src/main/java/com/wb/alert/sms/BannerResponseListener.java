/*
 * Turns a Volley JSON reply into banner entries on a ThemeActivity: parseBanners reads the array
 * at data.datas and appends each entry whose required version code is at most the installed app's
 * code, then refreshes the banner view. The pager's adapter, page listener and auto-scroll are set
 * up only on the first parse that gets this far, while bannerAdapter is still null. Later parses
 * only add to the shared banners list.
 */
package com.wb.alert.sms;

import android.view.View;

import com.android.volley.Response;
import com.wb.alert.sms.adapter.ThemeBannerAdapter;
import com.wb.alert.sms.entity.BannerEntity;
import com.wb.alert.sms.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<JSONObject>
{
	final ThemeActivity activity;
	
	BannerResponseListener(ThemeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		parseBanners(response);
	}
	
	
	public void parseBanners(JSONObject jsonRoot) {
		// Once the activity is finishing, nothing is parsed and no view of the closing screen is
		// touched.
		if (activity.isFinishing()) {
			return;
		}
		try {
			Object data = jsonRoot.get("data");
			// Anything but an object under "data" (an array, null or a plain value) means no banner
			// object; neither the pager nor the error view changes.
			if (data instanceof JSONArray) {
				return;
			}
			JSONObject jsonData = null;
			if (data instanceof JSONObject) {
				jsonData = (JSONObject) data;
			}
			if (jsonData != null && jsonData.has("datas")) {
				JSONArray jsonArray = jsonData.getJSONArray("datas");
				for (int i = 0; i < jsonArray.length(); i++) {
					activity.banner = new BannerEntity(jsonArray.getJSONObject(i));
					// Example: with installed version code 12, an entry needing 10 or 12 is kept
					// and one needing 13 is dropped. Entries are also dropped while banners is
					// null.
					if(activity.banner!=null&&activity.banners!=null&&AppUtils.getAppVersionCode(activity.getApplicationContext())>=activity.banner.getBannerVerCode()){
						activity.banners.add(activity.banner);
					}
				}
				activity.updateBannerView();
				if(activity.bannerAdapter==null){
					activity.bannerAdapter=new ThemeBannerAdapter(activity,activity.banners);
					activity.bannerPager.setAdapter(activity.bannerAdapter);
					activity.bannerPager.setOnPageChangeListener(activity.new MyOnPageChangeListener());
					activity.bannerPager.setInterval(3000);
					activity.bannerPager.startAutoScroll();
					activity.bannerPager.setCurrentItem(0);
				}
				activity.errorView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing or mistyped key shows the error view, but entries added before the failure
			// stay in banners.
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

}
