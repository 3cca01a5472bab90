/*
 * Snapshots the app's popup settings into one flat object and writes such a snapshot back. The
 * constructor reads every value from the preference store, plus the forbidden app and contact
 * lists from DbHelper, which it joins into comma-separated strings. setSettings reverses this: it
 * splits those strings back into individual forbidden entries and writes each scalar back under
 * the same key. toMap turns the same fields into string pairs and adds the login username and app
 * version. Switch settings are held as int 1/0 throughout so that every field is a plain number or
 * string.
 */
package com.wb.alert.sms.settings;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.contact.ForbbidenContactEntityManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.db.ForbiddenContact;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsConfig {

	/**
	 * String-only map whose int overload stores v + "", so put("font_size", 14) stores "14". toMap
	 * relies on this to keep int fields and String fields under one value type. It is a non-static
	 * inner class, so each instance holds a reference to its SettingsConfig.
	 */
	public class MyHashMap extends HashMap<String, String> {
		private static final long serialVersionUID = -372913644835739845L;

		public String put(String k, int v) { 
			return super.put(k, v + "");
		}
		public String put(String k, String v) {
			return super.put(k, v);
		}
	}
	
	/**
	 * Expose marks the field for Gson when Gson is built to serialize only annotated fields. Every
	 * field below carries it, so all of them travel together.
	 */
	@Expose
	public String keyword_filter;
	@Expose
	public String forbidden_in_app;
	@Expose
	public String sms_forbidden_in_contact;
	@Expose
	public int lockscreen_not_show_detail;
	@Expose
	public int unread_alert;
	@Expose
	public int pop_start_hour;
	@Expose
	public int pop_end_hour;
	@Expose
	public int merge_lockscreen_msg;
	@Expose
	public int only_show_lockscreen;
	@Expose
	public int light_up_screen;
	@Expose
	public int msg_stay_time;
	@Expose
	public int nopop_current_app;
	@Expose
	public String pop_style;    
	@Expose
	public int notification_bar;
	@Expose
	public int unlock_to_enter;//解锁进入
	@Expose
	public int font_size;
	@Expose
	public int theme_color;

    @Expose
    public int no_show_lockscreen;
    @Expose
    public int nopop_qq_app;
    
	@Expose
    public int slide_lock_to_enter;
	@Expose
	public int pop_position;
	
	private int boolToInt(boolean b) {
		return b ? 1 : 0;
	}
	
	private int stringToInt(String s) {
		return s != null ? Integer.parseInt(s) : -1;
	}
	
	/**
	 * The context is used only for DbHelper; preferences come from PopupApplication's context
	 * through preferenceManager().
	 */
	public SettingsConfig(Context context) {
		keyword_filter = preferenceManager().getString("keyword_filter");
		List<String> forbidden_in_app_list = DbHelper.getInstance(context).getForbbidenAppList();
		StringBuilder sb = new StringBuilder();
		// A trailing comma is appended after every item, including the last; setSettings tolerates
		// it because split drops trailing empty strings.
		for (String pkg : forbidden_in_app_list) {
			sb.append(pkg + ",");
		}
		forbidden_in_app = sb.toString();
		
		List<ForbiddenContact> sms_forbidden_in_contact_list = DbHelper.getInstance(context).getForbiddenContactList();
		sb = new StringBuilder();
		for (ForbiddenContact pkg : sms_forbidden_in_contact_list) {
			sb.append(pkg.getNumber() + ",");
		}
		sms_forbidden_in_contact = sb.toString();
		// Boolean preferences become 1 or 0 via boolToInt so they match the int fields and the
		// values putboolean expects back.
		lockscreen_not_show_detail = boolToInt(preferenceManager().getBoolean("lockscreen_not_show_detail"));
		unread_alert = boolToInt(preferenceManager().getBoolean("unread_alert"));
		pop_start_hour = preferenceManager().getInt("pop_start_hour");
		pop_end_hour = preferenceManager().getInt("pop_end_hour");
		merge_lockscreen_msg = boolToInt(preferenceManager().getBoolean("merge_lockscreen_msg"));
		only_show_lockscreen = boolToInt(preferenceManager().getBoolean("only_show_lockscreen"));
		light_up_screen = boolToInt(preferenceManager().getBoolean("light_up_screen"));
		msg_stay_time = preferenceManager().getInt("msg_stay_time");
		nopop_current_app = boolToInt(preferenceManager().getBoolean("nopop_current_app"));
		pop_style = preferenceManager().getString("pop_style");
		notification_bar = boolToInt(preferenceManager().getBoolean("notification_bar"));
		unlock_to_enter = boolToInt(preferenceManager().getBoolean("unlock_to_enter"));
		font_size = preferenceManager().getInt("font_size");
		theme_color = preferenceManager().getInt("theme_color");

        no_show_lockscreen=boolToInt(preferenceManager().getBoolean("no_show_lockscreen"));
		nopop_qq_app=boolToInt(preferenceManager().getBoolean("nopop_qq_app"));
		slide_lock_to_enter = boolToInt(preferenceManager().getBoolean("slide_lock_to_enter"));
		pop_position = preferenceManager().getInt("pop_position");
	}
	
	/**
	 * Forbidden apps and contacts are only applied for each non-empty entry in the strings;
	 * nothing here removes entries that already exist but are absent from the strings.
	 */
	public void setSettings(Context context) {
		preferenceManager().putString("keyword_filter", keyword_filter);
		// split(",") on "a,b," gives ["a","b"]; on "" it gives [""], which the empty check below
		// skips, as it does the gap in "a,,b".
		String[] forbidden_in_app_array = forbidden_in_app.split(",");
		AppStateManager aiManager = new AppStateManager(context);
		for (String pkg : forbidden_in_app_array) {
			// Each package is passed to AppStateManager.toggleForbiddenIfNotAllowed rather than
			// written directly to the database.
			if (pkg != null && !pkg.equals("")) {
				aiManager.toggleForbiddenIfNotAllowed(pkg);
			}
		}
		String[] sms_forbidden_in_contact_array = sms_forbidden_in_contact.split(",");
		ForbbidenContactEntityManager contract = new ForbbidenContactEntityManager(context);
		for (String pkg : sms_forbidden_in_contact_array) {
			if (pkg != null && !pkg.equals("")) {
				contract.setForbbiden(pkg);
			}
		}
		// int flags go back through putboolean, so any value other than 1 is stored as false.
		putboolean("lockscreen_not_show_detail", lockscreen_not_show_detail);
		putboolean("unread_alert", unread_alert);
		preferenceManager().putInt("pop_start_hour", pop_start_hour);
		preferenceManager().putInt("pop_end_hour", pop_end_hour);
		putboolean("merge_lockscreen_msg", merge_lockscreen_msg);
		putboolean("light_up_screen", light_up_screen);
		preferenceManager().putInt("msg_stay_time", msg_stay_time);
		putboolean("nopop_current_app", nopop_current_app);
		putboolean("only_show_lockscreen", only_show_lockscreen);
		preferenceManager().putString("pop_style", pop_style);
		putboolean("notification_bar", notification_bar);
		putboolean("unlock_to_enter", unlock_to_enter);
		preferenceManager().putInt("font_size", font_size);
		preferenceManager().putInt("theme_color", theme_color);
	    putboolean("no_show_lockscreen", no_show_lockscreen);
		putboolean("nopop_qq_app", nopop_qq_app);
		putboolean("slide_lock_to_enter", slide_lock_to_enter);
		preferenceManager().putInt("pop_position", pop_position);
	}
	
	/**
	 * Only exactly 1 maps to true; 0, 2 or -1 all store false.
	 */
	public void putboolean(String key, int value) {
		preferenceManager().putBoolean(key, value == 1 ? true : false);
	}
	
	/**
	 * A new KPreferenceManager is built on the application context for every call, so each read or
	 * write above creates its own instance.
	 */
	public KPreferenceManager preferenceManager() {
		return new KPreferenceManager(PopupApplication.getContext());
	}
	
	/**
	 * Field values go in as strings; int fields use MyHashMap's int overload, so 0 becomes "0".
	 */
	public Map<String, String> toMap() {
		MyHashMap map = new MyHashMap();
		map.put("keyword_filter", keyword_filter);
		map.put("forbidden_in_app", forbidden_in_app);
		map.put("sms_forbidden_in_contact", sms_forbidden_in_contact);
		map.put("lockscreen_not_show_detail", lockscreen_not_show_detail);
		map.put("unread_alert", unread_alert);
		map.put("pop_start_hour", pop_start_hour);
		map.put("pop_end_hour", pop_end_hour);
		map.put("merge_lockscreen_msg", merge_lockscreen_msg);
		map.put("light_up_screen", light_up_screen);
		map.put("only_show_lockscreen", only_show_lockscreen);
		map.put("msg_stay_time", msg_stay_time);
		map.put("nopop_current_app", nopop_current_app);
		map.put("pop_style", pop_style);
		map.put("notification_bar", notification_bar);
		map.put("unlock_to_enter", unlock_to_enter);
		map.put("font_size", font_size);
		map.put("theme_color", theme_color);
		map.put("no_show_lockscreen", no_show_lockscreen);
		map.put("nopop_qq_app", nopop_qq_app);
		map.put("slide_lock_to_enter", slide_lock_to_enter);
		map.put("pop_position", pop_position);
		// Extra entries not held in any field, so a map built here carries more keys than the
		// fields setSettings writes back.
		map.put("username", AppUtils.getLoginUsername());
		map.put("version", AppUtils.getAppVersionCode(PopupApplication.getContext()));
		return map;
	}
}
