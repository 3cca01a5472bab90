/*
 * Builds one store theme from JSON with opt reads, so missing keys get default values. The theme
 * is marked checked when its id matches the pop style saved through AppUtils. After construction,
 * only the check flag changes, through setCheck.
 */
package com.wb.alert.sms.entity;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One theme of the store list: {"id", "title", "url" (list image), "point", "images" (preview
 * urls), "free", "verCode" (the lowest app version code that can show it)}. It is checked when it
 * is the saved pop_style.
 */
public class ThemeEntity {
	private String id;
	private String title;
	private String url;
	private int point;
	private String[] imageUrls;
	private boolean free;
	private boolean check;
	private int verCode;

	public ThemeEntity(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		url = json.optString("url");
		point = json.optInt("point");
		free = json.optBoolean("free");
		verCode = json.optInt("verCode");
		JSONArray images = json.optJSONArray("images");
		// A missing or non-array "images" gives an empty array, and the loop is skipped.
		imageUrls = new String[images == null ? 0 : images.length()];
		for (int i = 0; i < imageUrls.length; i++) {
			imageUrls[i] = images.optString(i);
		}
		// This runs in the constructor, so PopupApplication.getContext must already be available.
		// optString never returns null, so calling equals on id cannot throw.
		check = id.equals(AppUtils.getPopStyle(PopupApplication.getContext()));
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getPoint() {
		return point;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	public boolean isFree() {
		return free;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		// Lets callers move the check mark after construction; the saved pop style is not changed
		// here.
		this.check = check;
	}

	public int getVerCode() {
		return verCode;
	}
}
