/*
 * Builds a banner from one JSON object of the theme store. Every field is read with an opt method,
 * so a missing key yields a default such as 0 or false instead of throwing. The fields cannot be
 * changed after construction.
 */
package com.wb.alert.sms.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One banner of the theme store, pointing at a theme: {"id", "title", "url" (banner image),
 * "point", "images", "free", "verCode"}. A banner without an id opens nothing.
 */
public class BannerEntity {
	private String bannerId;
	private String bannerTitle;
	private String bannerUrl;
	private int bannerPoint;
	private String[] imageUrls;
	private boolean free;
	private int bannerVerCode;

	public BannerEntity(JSONObject json) {
		bannerId = json.optString("id");
		bannerTitle = json.optString("title");
		bannerUrl = json.optString("url");
		bannerPoint = json.optInt("point");
		free = json.optBoolean("free");
		bannerVerCode = json.optInt("verCode");
		JSONArray images = json.optJSONArray("images");
		// A missing or non-array "images" gives an empty array, so the loop is skipped and
		// getImageUrls never returns null.
		imageUrls = new String[images == null ? 0 : images.length()];
		for (int i = 0; i < imageUrls.length; i++) {
			imageUrls[i] = images.optString(i);
		}
	}

	public String getBannerId() {
		return bannerId;
	}

	public String getBannerTitle() {
		return bannerTitle;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public int getBannerPoint() {
		return bannerPoint;
	}

	public String[] getImageUrls() {
		// The internal array itself is returned, so a caller changing it changes this banner.
		return imageUrls;
	}

	public boolean isFree() {
		return free;
	}

	public int getBannerVerCode() {
		return bannerVerCode;
	}
}
