/*
 * Builds every server endpoint once, when the class is initialized, from a base URL that the
 * popup.server system property can override. Nearly every endpoint is built on serverUrl or
 * bannerUrl, which is why those two are set first. The Weibo unread-count endpoint is absolute and
 * does not use the base.
 */
package com.wb.alert.sms.util;

public class ServerUrls {
	/**
	 * The fields are public and non-final. Reassigning baseUrl later does not update the strings
	 * already built from it.
	 */
	public static String vipUrl;
	public static String baseUrl;
	public static String bannerUrl;
	public static String imeiUrl;
	public static String settingsUrl;
	public static String canUseUrl;
	public static String serverUrl;
	public static String checkCanUseUrl;
	public static String loginUrl;
	public static String registerUrl;
	public static String dailyDataUrl;
	public static String bindWeiboUrl;
	public static String loginWeiboUrl;
	public static String shareIdUrl;
	public static String popFreeUrl;
	public static String uploadSettingsFreeUrl;
	public static String officialPushUrl;
	public static String officialPushZanUrl;
	public static String weiboUnreadCountUrl;

	static {
		baseUrl = System.getProperty("popup.server", "http://popup-server.example/");
		serverUrl = baseUrl + "server/";
		bannerUrl = baseUrl + "banner/";
		loginUrl = serverUrl + "login.php";
		registerUrl = serverUrl + "register.php";
		imeiUrl = serverUrl + "imei.php";
		bindWeiboUrl = serverUrl + "bind_weibo.php";
		loginWeiboUrl = serverUrl + "login_weibo.php";
		settingsUrl = serverUrl + "get_settings.php";
		// With the default base, this is the base followed by server/daily_data.php.
		dailyDataUrl = serverUrl + "daily_data.php"; // 上传每日popup数目
		vipUrl = serverUrl + "vip.php";
		canUseUrl = serverUrl + "canuse.php";
		checkCanUseUrl = serverUrl + "check_canuse.php";
		shareIdUrl = serverUrl + "shareID";
		popFreeUrl = bannerUrl + "pop_free.json";
		officialPushUrl = serverUrl + "official_push.php";
		officialPushZanUrl = serverUrl + "official_push_zan.php";
		uploadSettingsFreeUrl = serverUrl + "upload_settings_free.php";
		weiboUnreadCountUrl= "https://rm.api.weibo.com/2/remind/unread_count.json";
	}
}
