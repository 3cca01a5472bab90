package com.wb.alert.sms.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.SendSmsActivity;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.adapter.ContactSelectAdapter;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.preference.KPreference;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.service.JJFlyService;
import com.wb.alert.sms.service.SbMZService;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	public static boolean enabled = true;
	public static int screenHeight = -1;
	public static int screenWidth = -1;
	private static PowerManager powerManager;
	static PowerManager.WakeLock wakeLock;

	/**
	 * loadContacts reads by index: 0 name, 1 number, 2 contact id.
	 */
	private static final String[] contactProjection = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID };


	public static final Uri smsUri = Uri.parse("content://sms");
	public static final Uri smsInboxUri = Uri.withAppendedPath(smsUri, "inbox");


	public static String[] smsProjection = { "_id", "thread_id",
			"address", "date", "body", "type"};



	private static int retryCount = 0;


	public static final String[] displayNameProjection = {
			PhoneLookup.DISPLAY_NAME};

	/**
	 * Milliseconds the screen stays lit after wakeUpScreen.
	 */
	public static long screenTimeout = 10 * 1000L;

	private static Timer timer = new Timer();

	private static float scaleFactor = 0.0F;


	public static boolean isVersionInRange(Context context,int min,int max){
		boolean valid = false;
		//没有限制最大最小版本
		if(max == -1 && min == -1){
			valid = true;
		}else if(max == -1 && min > 0){
			//只限制最小版本
			valid = getAppVersionCode(context) >= min;
		}else if(max > 0 && min == -1){
			//只限制最大版本
			valid = getAppVersionCode(context) <= max;
		}else{
			//限制最大最小版本
			valid = getAppVersionCode(context) >= min && getAppVersionCode(context) <= max;
		}
		DebugLog.print(String.format("min:%s,max:%s,current:%s,valid:%s", min,max,getAppVersionCode(context),valid));

		return valid;
	}


	public static void startOwnActivity(Context context, String className) {
		Intent intent = new Intent();
		// className must be a full activity class name in this app's package. NEW_TASK lets a
		// non-activity context start it.
		intent.setComponent(new ComponentName(PopupApplication.getContext()
				.getPackageName(), className));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openBrowser(Context context, String url) {
		url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://"
				+ url;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Pins the stock browser activity when that package is installed. Otherwise the system
		// picks a handler.
		if (isAppInstalled("com.android.browser", context)) {
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openMeizuStoreApp(Context context,String appid){
		Uri uri = Uri.parse("mstore:http://app.meizu.com/phone/apps/"	+ appid);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openDefaultMeizuStore(Context context){
		//默认是快捷短信的appid
		Uri uri = Uri.parse("mstore:http://app.meizu.com/phone/apps/"+ "YOUR_MEIZU_APP_ID");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * Any "/" means at least one key is still unviewed.
	 */
	public static boolean hasTempDots(){
		String dots = getTempDots();

		return dots.contains("/");
	}

	public static String getTempDots(){
		KPreferenceManager preferenceManager = new KPreferenceManager(PopupApplication.getContext());
		return preferenceManager.getString("temp_dots");
	}


	/**
	 * 检测某个选项是否需要显示小红点
	 */
	public static boolean isTempDotSet(String k){
		boolean result = false;

		String dots = getTempDots();

		// An unviewed key is stored as "/k". A key with neither marker returns false.
		if(dots != null && !dots.equals("")){
			if(dots.contains("/" + k)){
				//如果是没有查看过的，那么显示小红点
				result = true;
			}
			else if(dots.contains("#" + k)){
				//如果是查看过的，那么看后面的字符是否为"/"
				int index = (dots.indexOf("#" + k) + k.length() + 1);

				if(dots.length() > index){
					DebugLog.print(k + " ---next char = " + dots.substring(index,index + 1));
					result = dots.substring(index,index + 1).equals("/");
				}
			}
		}

		return result;
	}

	public static void clearTempDot(String k,KPreference kPreference){
		if(kPreference != null){
			kPreference.setRedDot(false);
		}

		KPreferenceManager preferenceManager = new KPreferenceManager(PopupApplication.getContext());
		String dots = preferenceManager.getString("temp_dots");
		if(dots != null && !dots.equals("")){
			//存在未查看的小红点
			if(dots.contains("/" + k)){
				preferenceManager.putString("temp_dots",dots.replaceAll("/" + k,""));
				saveClickedDot(k);
			}
		}
	}

	/**
	 * 保存点击过的
	 * @param dot
	 */
	public static void saveClickedDot(String dot){
		KPreferenceManager preferenceManager = new KPreferenceManager(PopupApplication.getContext());
		String dots = preferenceManager.getString("clicked_dots");
		// The check keeps entries unique: "" becomes "/a", then "/a/b".
		if(!dots.contains("/" + dot)){
			preferenceManager.putString("clicked_dots",dots + "/" + dot);
		}
	}



	public static void initScreenMetrics(Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		//初始化主题颜色
		KPreferenceManager preferenceManager = new KPreferenceManager(activity.getApplicationContext());
		int themeColor = preferenceManager.getInt("theme_color");
		// -1 is read as no saved theme color.
		if(themeColor != -1){
			ThemeManager.getInstance().setThemeColor(themeColor);
		}
	}



	public static void initDefaultPreferences() {
		// Every call overwrites these values and resets install_time to now.
		PopupApplication.getPreferences().putInt("pop_position", 0);
		PopupApplication.getPreferences().putInt("msg_stay_time", 1);
		PopupApplication.getPreferences().putInt("language", 0);

		PopupApplication.getPreferences().putBoolean("nopop_current_app", true);
		PopupApplication.getPreferences().putBoolean("only_show_lockscreen", true);
		PopupApplication.getPreferences().putBoolean("no_show_lockscreen", true);
		PopupApplication.getPreferences().putBoolean("light_up_screen",true);

		PopupApplication.getPreferences().putString("keyword_filter",PopupApplication.getContext().getString(R.string.default_key_words));

		//这里设置默认下弹窗
		PopupApplication.getPreferences().putBoolean("pref_watch_notification", true);
		PopupApplication.getPreferences().putBoolean("pref_watch_list", true);
		PopupApplication.getPreferences().putBoolean("pref_watch_chat", true);
		PopupApplication.getPreferences().putBoolean("pref_watch_self", true);

		PopupApplication.getPreferences().putBoolean("open_luckmokey", true);

		PopupApplication.getPreferences().putLong("install_time",System.currentTimeMillis());
	}

	public static Bundle parseUrlParams(String url) {
		// Replaces every "weiboconnect" in the string so java.net.URL accepts the scheme. A
		// malformed result yields an empty Bundle.
		url = url.replace("weiboconnect", "http");
		Bundle params;
		try {
			URL u = new URL(url);
			params = parseQueryString(u.getQuery());
			// Fragment parameters are merged after the query, so a key present in both keeps the
			// fragment value.
			params.putAll(parseQueryString(u.getRef()));
		} catch (MalformedURLException e) {
			params = new Bundle();
		}

		return params;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// A network that is still connecting counts as available.
		if (info != null)
			return info.isConnectedOrConnecting();

		return false;
	}

	public static Bundle parseQueryString(String query) {
		Bundle params = new Bundle();

		if (query != null) {
			String[] pairs = query.split("&");

			for (String pair : pairs) {
				String[] keyAndValue = pair.split("=");

				// A pair with no "=" or with an empty value is skipped. "a=b=c" keeps only "b".
				if (keyAndValue.length <= 1) {
					continue;
				}

				try {
					params.putString(URLDecoder.decode(keyAndValue[0], "UTF-8"),
							URLDecoder.decode(keyAndValue[1], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return params;
	}

	public static String buildQueryString(Map<String, String> param) {
		String queryString = "";
		if (param != null) {
			StringBuilder sb = new StringBuilder();

			Iterator<String> iterator = param.keySet().iterator();
			boolean isFirst = true;
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Empty values are skipped except for "description" and "url". {a=1, b=""} gives
				// "a=1". Pair order follows the map's iteration order.
				if (TextUtils.isEmpty(param.get(key))
						&& !key.equals("description") && !key.equals("url")) {
					// 过滤空参数
					continue;
				}
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append("&");
				}
				try {
					sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(param.get(key), "UTF-8"));
				} catch (UnsupportedEncodingException e1) {

				}
			}
			queryString = sb.toString();
		}
		return queryString;
	}

	public static String getLoginUsername() {
		String email = null;
		try {
			email = PopupApplication.getSecurePreferences().getString("username");
			String loginfo = PopupApplication.getSecurePreferences().getString("islogin");
			// "islogin" must equal the username plus the first five characters of the device id,
			// as written by loginUser. Otherwise the user counts as logged out.
			String checkinfo = email + getDeviceId2().substring(0, 5);
			if (loginfo == null || !loginfo.equals(checkinfo)) {
				email = null;
			}
		} catch (Exception e) {
			// Any failure recurses. The shared static counter makes the call return null, and
			// resets, once it reaches 10.
			retryCount++;
			if (retryCount >= 10){
				retryCount = 0;
				email = null;
			}else {
				email = getLoginUsername();
			}
		}
		return email;
	}

	public static String getSavedUsername(){
		return PopupApplication.getSecurePreferences().getString("username");
	}

	public static void logout() {
		PopupApplication.getSecurePreferences().clear();
		AccessTokenKeeper.b(PopupApplication.getContext().getApplicationContext());
	}

	public static void loginUser(String email) {
		String deviceId = getDeviceId2();
		MiPushClient.b(PopupApplication.getContext(), email, null);
		// The stored value must match the check in getLoginUsername.
		if (deviceId.length() > 1) {
			PopupApplication.getSecurePreferences().putString(
					"islogin",
					email + getDeviceId2().substring(0, 5));
		} else {
			Toast.makeText(PopupApplication.getContext(),
					PopupApplication.getContext().getString(R.string.login_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void startBackgroundServices(Context context) {
		context.startService(new Intent(context.getApplicationContext(),JJFlyService.class));

		context.startService(new Intent(context.getApplicationContext(),FuckMZService.class));

		context.startService(new Intent(context.getApplicationContext(),SbMZService.class));
	}

	public static boolean isValidEmail(String email) {
		// Pattern.CASE_INSENSITIVE lets [A-Z]{2,4} also accept a lowercase final label
		// of two to four letters.
		Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static String md5Hash(String b) {
		try {
			// The digest input is b + b + b.substring(1, 3), so "abcd" gives "abcdabcdbc". b needs
			// at least three characters or substring throws.
			String text = b + b + b.substring(1, 3);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes());
			byte[] hash = digest.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < hash.length; ++i) {
				// Each byte becomes one or two hex digits with no zero padding, so the result is
				// 16 to 32 characters long.
				sb.append(Integer.toHexString(0xFF & hash[i]));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}



	public static String getDeviceId2() {
		TelephonyManager telephonyManager = (TelephonyManager) PopupApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}


	public static int getScreenWidth() {
		// 1080 is the fallback until initScreenMetrics has run.
		return screenWidth == -1 ? 1080 : screenWidth;
	}

	public static BitmapDrawable tintBitmap(Bitmap img, int unselectedColor,
			Context context) {
		// 0 is replaced by white. SRC_ATOP repaints each pixel in color while keeping its alpha,
		// so the shape becomes one flat color.
		int color = unselectedColor == 0 ? Color.WHITE : unselectedColor;
		Resources r = context.getResources();
		int width = img.getWidth();
		int height = img.getHeight();

		Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		c.drawBitmap(img, 0, 0, null);

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		c.drawRect(0, 0, width, height, paint);

		return new BitmapDrawable(r, dest);
	}


	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable hands back its own bitmap. Other drawables are drawn at intrinsic
			// size, which must be positive or createBitmap throws.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	public static List<ResolveInfo> queryLauncherActivities(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return packageManager.queryIntentActivities(intent, 0);
	}

	public static Drawable getAppIcon(String packageName, Context context) {
		Drawable d;
		try {
			if(isAppInstalled(packageName,context)){
				d = context.getPackageManager().getApplicationIcon(
						packageName);
			}else{
				d = context.getResources().getDrawable(R.drawable.ic_launcher);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			d = context.getResources().getDrawable(R.drawable.ic_launcher);
		}
		return (d);
	}

	public static String getContactName(String phone, Context context) {
		Cursor cursor = null;
		try {
			// A null or empty phone returns "".
			if (phone == null || phone.equals(""))
				return "";
			Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(phone));
			cursor = context.getContentResolver().query(uri,
					displayNameProjection, null, null, null);

			if (cursor != null) {
				// Several matches go through lookupContactName and exactly one gives that name. No
				// match leaves phone unchanged.
				if (cursor.getCount() > 1) {
					phone = lookupContactName(context, phone);
				} else if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					phone = cursor.getString(0);
				}
			}

			return phone;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return phone;
	}

	// 按电话号码查找联系人姓名,适用于一个电话对应多个标识的情况
	public static String lookupContactName(Context context, String phone) {
		Cursor cursor = null;
		try {
			String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, // 0
					ContactsContract.PhoneLookup.NUMBER, // 1
			};
			cursor = context.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(phone)), projection, null, null, null);
			// Takes the first matching row's name.
			if (cursor != null && cursor.getCount() > 0)// 如果无联系人则返回手机号码
			{
				cursor.moveToFirst();
				phone = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
			return phone;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phone;
	}

	public static long getContactId(String address, Context context) {
		Cursor cursor = null;
		String contactId = "0";
		try {
			Uri uri = Uri.withAppendedPath(
					PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
			cursor = context.getContentResolver().query(uri,
					new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },
					null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					contactId = cursor.getString(cursor
							.getColumnIndex(PhoneLookup._ID));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			contactId = "0";
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 0 means no match or a failed query.
		return Long.parseLong(contactId);
	}



	public static Bitmap getContactPhoto(long contactId, Context context) {
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		try {
			cursor = resolver.query(Data.CONTENT_URI,
					null, Data.CONTACT_ID + "=" + contactId + " AND "	+ Data.MIMETYPE + "='vnd.android.cursor.item/photo'",
					null,null);

			// Returns null when the contact has no photo row. The default head is used only when
			// the row exists but getBitmap returns null.
			if(cursor != null) {
				if (cursor.moveToFirst()) {
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
					uri = Uri.withAppendedPath(uri, Contacts.Photo.CONTENT_DIRECTORY);
					Bitmap photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
					return photo == null ? BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.ic_head)) : photo;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static Bitmap getContactPhotoByNumber(String number, Context context) {
		long contactId = getContactId(number, context);
		return getContactPhoto(contactId, context);
	}

	public static List<Map<String, Object>> loadContacts(Context context) {

		List<Map<String, Object>> contactModels = new ArrayList<>();

		// Rows come sorted by sort_key.
		Cursor cursor = context.getContentResolver().query(
				Phone.CONTENT_URI,contactProjection, null, null,
				"sort_key");

		// Any exception ends the loop silently, returning the contacts read so far.
		try {
			while (cursor != null && cursor.moveToNext()) {

				Map<String, Object> contactModel = new HashMap<>();

				String number = cursor.getString(1);
				// Rows without a number are skipped.
				if(TextUtils.isEmpty(number)){
					continue;
				}

				String name = cursor.getString(0);
				Long id = cursor.getLong(2);
				contactModel.put(ContactSelectAdapter.keys[0], number);
				contactModel.put(ContactSelectAdapter.keys[1], name);

				if (id > 0) {
					InputStream inputStream;
					Uri photoUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
					if((inputStream = Contacts.openContactPhotoInputStream(
							context.getContentResolver(), photoUri))!= null){
						contactModel.put(ContactSelectAdapter.keys[3], BitmapFactory.decodeStream(inputStream));
					}else{
						contactModel.put(ContactSelectAdapter.keys[3], BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_head));
					}
				} else {
					contactModel.put(ContactSelectAdapter.keys[3],	BitmapFactory.decodeResource(context.getResources(),	R.drawable.ic_head));
				}

				contactModels.add(contactModel);

			}
		} catch (Exception exception) {


		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return contactModels;



	}

	public static String formatDateYmd(long millis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		Date date = new Date(millis);
		return dateFormat.format(date);
	}

	public static String formatTimeHm(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
		return format.format(c.getTime());
	}

	public static String formatDateShort(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd-HH:mm", Locale.US);
		return sdf.format(c.getTime());
	}

	public static String formatDateTime(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US);
		return sdf.format(c.getTime());
	}

	public static int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}

	public static int getCurrentHour() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMonth() {
		Calendar cal = Calendar.getInstance();
		// Months are zero-based: January is 0.
		return cal.get(Calendar.MONTH);
	}

	public static Boolean isLandscape(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			return true;
		} else {
			return false;
		}
	}

	public static Boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	public static void wakeUpScreen(Context context) {
		if (powerManager == null) {
			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		}
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		}
		// The lock is created once and reused. ACQUIRE_CAUSES_WAKEUP turns the screen on when it
		// is acquired. restartTimer releases a lock still held, so it runs first.
		restartTimer();
		wakeLock.acquire();
		DebugLog.print("=============wakeUpScreen============");
	}

	public static void restartTimer() {
		// cancelTimer also releases the shared wake lock if it is held. A cancelled Timer cannot
		// be rescheduled, so a new instance is made.
		cancelTimer();
		timer = new Timer();
		// ScreenTimeoutTask runs once, after screenTimeout milliseconds (10 000 unless changed).
		timer.schedule(new ScreenTimeoutTask(), screenTimeout);
		DebugLog.print("=============restartTimer============");
	}

	public static void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		DebugLog.print("=============cancelTimer============");
	}

	public static void lockScreen(Context context, Boolean lockNow) {
		if (powerManager == null) {
			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		}
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		}

		// The wake lock is shared with wakeUpScreen, so non-counted mode stays on for later
		// acquires. One release then drops the lock however many times it was acquired.
		wakeLock.setReferenceCounted(false);
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		// 让屏幕马上锁屏
		if(lockNow && PopupApplication.sPolicyManager != null && PopupApplication.sPolicyManager
				.isAdminActive(PopupApplication.sComponentName)){
			if(AppUtils.isKeyguardLocked(PopupApplication.getContext())){
				try{
					PopupApplication.sPolicyManager.lockNow();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public static void dismissKeyguard(Context context) {
		try {
			// ActivityManagerNative is reached by reflection, and every failure is printed and
			// swallowed. The method called depends on FlymeUtil.isFlymeFour().
			Class<?> activityManagerNativeClass = Class
					.forName("android.app.ActivityManagerNative");
			Object am = activityManagerNativeClass
					.getMethod("getDefault").invoke(
							activityManagerNativeClass);
			if (FlymeUtil.isFlymeFour()) {
				am.getClass()
						.getMethod("keyguardWaitingForActivityDrawn")
						.invoke(am);
			} else {
				am.getClass()
						.getMethod("dismissKeyguardOnNextActivity")
						.invoke(am);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public static void insertSmsRecord(Context c,String address,String body,Integer type){
		try
		{
			// Create values for the SMS record
			ContentValues values = new ContentValues();
			values.put("address", address);
			values.put("body", body);
			values.put("read", 1);
			values.put("date", System.currentTimeMillis());
			// Type 1 is stored as type 2 with status 0. Any other type is stored as given. A null
			// type fails on unboxing, and the catch below takes it.
			if (type == 1) {
				values.put("type", 2);
				values.put("status", 0);

				// On isMeizuDevice() devices, report_date and date_sent are also set to now.
				if(AppUtils.isMeizuDevice()){
					values.put("report_date", System.currentTimeMillis());
					values.put("date_sent", System.currentTimeMillis());
				}

			}else{
				values.put("type", type);
			}

			c.getContentResolver().insert(smsUri, values);

		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	public static Bitmap loadContactPhoto(Context context, String number) {
		Bitmap icon = null;
		Context c = context.getApplicationContext();
		// create initial cursor
		Uri uriNumber2Contacts = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		final Cursor cursorCantacts = c.getContentResolver().query(
				uriNumber2Contacts, new String[] { PhoneLookup._ID },
				null, null, null);

		try {
			// now, let's extract from the cursor the contact id
			if (cursorCantacts != null && cursorCantacts.moveToFirst()) {
				final String contactID = cursorCantacts
						.getString(cursorCantacts
								.getColumnIndex(PhoneLookup._ID));

				if (contactID != null) {
					long contactIdLong = Long.parseLong(contactID);
					Uri contactUri = ContentUris
							.withAppendedId(
									ContactsContract.Contacts.CONTENT_URI,
									contactIdLong);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(
									c.getContentResolver(), contactUri);
					icon = BitmapFactory.decodeStream(input);
				}

			}

			// A contact without a photo gets the default head. A non-numeric id skips this and
			// returns null.
			icon = (icon != null) ? icon : BitmapFactory
					.decodeResource(c.getResources(),
							R.drawable.ic_head);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			// close cursor when done
			if (cursorCantacts != null) {
				cursorCantacts.close();
			}
		}
		return icon;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Any exception counts as not installed.
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	public static void launchApp(Context context, String packageName) {
		if (context == null || packageName == null || packageName.equals(""))
			return;
		PackageManager packageManager = context.getPackageManager();
		Intent appIntent = packageManager
				.getLaunchIntentForPackage(packageName);
		// Packages without a launcher activity are ignored.
		if (appIntent != null) {
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(appIntent);
		}
	}

	public static String getAppLabelSafe(String packageName) {
		final Context context = PopupApplication.getContext().getApplicationContext();
		final PackageManager pm = context.getPackageManager();
		ApplicationInfo app = null;

		try {
			app = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		final String defaultAppLabel = "(unknown)";
		// A missing package yields "(unknown)".
		String appLabel = (String) (app != null ? pm.getApplicationLabel(app)
				: defaultAppLabel);
		return appLabel;
	}

	public static String getAppLabel(Context context, String packageName) {
		String appName = null;
		PackageManager pm = context.getPackageManager();
		try {
			appName = pm
					.getApplicationLabel(
							pm.getApplicationInfo(packageName,
									PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// null when the package is not installed.
		return appName;
	}

	public static void restartApp(Context context) {
		Intent i = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	public static Cursor querySmsByAddress(Context c, String address) {
		Cursor cursor = null;
		try {
			cursor = c.getApplicationContext().getContentResolver()
					.query(smsUri, smsProjection, "address = ?", new String[]{address}, "date ASC");
			// The caller must close the returned cursor. An empty result is closed and comes back
			// as null.
			if (cursor != null && cursor.getCount() > 0)
				return cursor;
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Cursor querySmsByAddressOrNull(Context c, String address) {
		Cursor cursor = null;
		try {
			cursor = c.getApplicationContext().getContentResolver()
					.query(smsUri, smsProjection, "address = ?", new String[] { address }, "date ASC");
			if (cursor != null && cursor.getCount() > 0)
				return cursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null)
			cursor.close();

		return null;
	}


	/**
	 * Returns false, and counts an intercept event, when body contains any comma-separated
	 * keyword. An empty filter falls back to default_key_words. body must be non-null.
	 */
	public static boolean passesKeywordFilter(Context context, String body) {
		KPreferenceManager preferenceManager = new KPreferenceManager(context.getApplicationContext());
		String keywordFilter = preferenceManager.getString("keyword_filter");

		if (TextUtils.isEmpty(keywordFilter)) {
			keywordFilter = context.getString(R.string.default_key_words);
		}

		String[] words = keywordFilter.split(",");
		for (String word : words) {
			// Empty pieces, such as those from ",,", are skipped.
			if (word == null || word.equals("")) {
				continue;
			}
			if(body.contains(word) || body.equals(word)){
				DebugLog.print("keyword valid");
				StatService.onEvent(context,"popup_intercept_count","eventLabel",1);
				return false;
			}
		}
		return true;
	}



	public static int getSettingFlag(Context context, String key, String value){
		String str = Settings.Secure.getString(context.getContentResolver(),key);
		// Returns 1 when value occurs anywhere in the secure setting, 0 when the setting is
		// missing or lacks it.
		return ((str == null || str == "" || str.indexOf(value) == -1) ? 0 : 1);
	}

	public static Cursor queryCallLog(Context c) {
		Cursor cursor = null;
		try {
			String[] CALL_LOG_PRJECTION = new String[] { "_id", "number",
					"date", "duration", "type" };
			String sortOrder = "Calls._ID DESC";
			cursor = c.getContentResolver().query(
					Uri.parse("content://call_log/calls"),
					CALL_LOG_PRJECTION,
					null,
					null,
					sortOrder);

		} catch (Exception e){
			e.printStackTrace();
		}
		// The caller must close the cursor. Null if the query threw.
		return cursor;
	}


	public static void markSmsRead(Context c) {
		if(c == null){
			c = PopupApplication.getContext();
		}

		String ids = getUnreadSmsIds(c);

		if(!TextUtils.isEmpty(ids)){
			ContentValues values = new ContentValues();
			values.put("read","1");
			values.put("seen","1");
			ContentResolver contentResolver = c.getApplicationContext().getContentResolver();
			// ids comes from getUnreadSmsIds, giving a selection such as " _id in (42,41,37)".
			contentResolver.update(smsInboxUri,values," _id in ("+ids+")",null);
		}

		// The broadcast is sent even when nothing was unread.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MEIZU_REMOVE_UNREAD_MMS");
		c.sendBroadcast(intent);
	}


	public static boolean deleteSmsFromThread(Context c, Long threadId, Long smsId){
		boolean result = true;
		try {
			Uri deleteUri = Uri.parse("content://sms/conversations/"+threadId);
			// True even when no row matched. False only if the delete threw.
			c.getContentResolver().delete(deleteUri, "_id=?", new String[]{String.valueOf(smsId)});
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static void shareText(Context context, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,	context.getApplicationContext().getResources().getString(R.string.sms_share));
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean hasMultipleUnread(Context c) {

			Cursor cursorSmsInbox =
			c.getContentResolver().query(smsInboxUri, smsInboxProjection, "read=0", null, "date DESC");
			//
			if (cursorSmsInbox != null) {
				try {
					// True only for two or more unread inbox messages.
					if (cursorSmsInbox.getCount() > 1) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursorSmsInbox != null) {
						cursorSmsInbox.close();
					}
				}
			}
			return false;
		}






	private static final String[] smsInboxProjection = new String[] {
			"_id"
	};

	public static String getUnreadSmsIds(Context context) {
		Cursor cursor = null;
		String ids = "";
		try {
			cursor = context.getContentResolver().query(
					AppUtils.smsInboxUri, smsInboxProjection, "read=0",
					null, "date DESC");

			int i = 0;
			if (cursor != null && cursor.getCount() > 0) {
				for (; cursor.moveToNext(); ) {
					// Ids are joined with commas and no trailing comma, newest first, e.g.
					// "42,41,37". An empty string means nothing is unread.
					if (++i == cursor.getCount()) {
						ids += cursor.getLong(0);
					} else {
						ids += cursor.getLong(0) + ",";
					}

				}
			}
			return ids;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}


	public static boolean isInPopupHours(Context context){
		KPreferenceManager preferenceManager = new KPreferenceManager(context.getApplicationContext());
		int startHour = preferenceManager.getInt("pop_start_hour");
		int endHour = preferenceManager.getInt("pop_end_hour");

		// Both ends are inclusive.
		return getCurrentHour() >= startHour && getCurrentHour() <= endHour;

	}

	public static void showNotification(Context context,boolean show) {
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (show) {
			Notification notification = new Notification(
					R.drawable.suggestion_icon,
					context.getResources()
							.getString(R.string.notification_tip),
					System.currentTimeMillis());
			// FLAG_ONGOING_EVENT keeps the notification from being swiped away.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			try {
				// The icon is switched only after "internalApp" is set. If the field is missing,
				// suggestion_icon stays.
				Field field = notification.getClass().getDeclaredField("internalApp");
				field.setAccessible(true);
				field.setInt(notification, 1);
				notification.icon = R.drawable.mz_stat_sys_kuai;
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, SendSmsActivity.class), PendingIntent.FLAG_IMMUTABLE);
			notification = Notification.Builder.recoverBuilder(context, notification)
					.setContentTitle(context.getResources().getString(
							R.string.notification_tag))
					.setContentText(context.getResources().getString(
							R.string.notification_desc)).setContentIntent(pi).build();
			// notify and cancel share SmsConstants.requestCode, so passing false removes this
			// notification.
			notifyManager.notify(
					SmsConstants.requestCode.intValue(),
					notification);
		} else {
			notifyManager
					.cancel(SmsConstants.requestCode.intValue());
		}
	}



	public static void sendFeedbackEmail(final Context context) {
		try {

				Map<String, String> map = new HashMap<>();
				String client = getAppVersionName(context);
				map.put("版本号", client);
				map.put("型号", Build.BOARD);
				map.put("固件", Build.DISPLAY);

				StringBuffer sb = new StringBuffer();
				// HashMap order, so the fields appear in no fixed order.
				for (Map.Entry<String, String> entry : map.entrySet()) {
					String key = entry.getKey();
					String data = entry.getValue();
					sb.append(key + ":" + data + ",");
				}
				Intent intent = new Intent(
						Intent.ACTION_SENDTO);

				String dest = "feedback@mail.example";
				String[] ccs = new String[] { "support@mail.example" };

				intent.putExtra(Intent.EXTRA_EMAIL,new String[] { dest });
				intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
				intent.putExtra(Intent.EXTRA_CC, ccs);
				intent.putExtra(Intent.EXTRA_SUBJECT, "弹窗问题反馈");
				// ACTION_SENDTO with "mailto:" limits the chooser to email apps.
				intent.setData(Uri.parse("mailto:"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(Intent.createChooser(intent, "发送"));


		} catch (Exception e) {
			e.printStackTrace();
		}

	}



		public static String getAppVersionName(Context context) {
			// 获取packagemanager的实例
			String versionName = "";
			try {
				PackageManager packageManager = context.getPackageManager();
				// 查询本应用的版本信息
				PackageInfo packInfo = packageManager.getPackageInfo(
						"com.wb.alert.sms", 0);
				versionName = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			return versionName;
		}

	public static int getAppVersionCode(Context context) {
		// 获取packagemanager的实例
		int versionCode = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			// 查询本应用的版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					"com.wb.alert.sms", 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}


	//弹出软件市场
	public static void openUrlOrMarket(Context context, String url){
		try {
			// isMeizuDevice() opens url directly. Other devices ignore url and open the market
			// page for com.wb.alert.sms. Any failure shows a toast.
			if(isMeizuDevice()){
				//flyme直接访问url
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else{
				Intent intent = new  Intent(); intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.wb.alert.sms"));
				context.startActivity(intent);
			}
		}catch (Exception e){
			e.printStackTrace();
			ToastUtils.show(context,"没有找到相应的软件中心");

		}

	}



	// 清除储存空间中旧版本的用户设置文件（只执行一次）
	public static void clearOldPrefs(Context context) {
		boolean hasClearPrefs = new KPreferenceManager(context).getBoolean("clear_old_version_prefs");
		if (!hasClearPrefs) {
			// Deletes every file directly under shared_prefs. The flag is written only after the
			// deletion, so a flag stored there survives and this step runs once.
			deleteDirectoryFiles(new File("/data/data/"	+ context.getPackageName() + "/shared_prefs"));
			new KPreferenceManager(context).putBoolean("clear_old_version_prefs", true);
		}
	}

	public static void deleteDirectoryFiles(File directory) {
		// Deletes only direct children. Non-empty subdirectories stay.
		if ((directory == null) || (!directory.exists())
				|| (!directory.isDirectory())) {
			return;
		}
		File[] files = directory.listFiles();
		for (File file : files)
			file.delete();
	}

	//获取弹窗样式
	public static String getPopStyle(Context context){
		String style = "";
		try {
			KPreferenceManager preferenceManager = new KPreferenceManager(context);
			String type = preferenceManager.getString("pop_style");
			if ("".equals(type) || type == null) {
				// An unset style falls back to the first entry of ThemeActivity.THEME_IDS.
				style = ThemeActivity.THEME_IDS[0];
			} else {
				style = type;
			}
		} catch (Exception e) {
			style = ThemeActivity.THEME_IDS[0];
		}
		return style;
	}
	public static boolean tryAutoEnable(Context context) {
		if (isNotificationListenerEnabled(context)) {
			// Both the notification listener and device admin must be active before test records
			// are cleared.
			if (isDeviceAdminActive()) {
				clearTestRecords(context);
				return true;
			}
		}
		return false;
	}

	public static boolean isNotificationListenerEnabled(Context context) {
		// The setting lists enabled component names, and this component must appear in it.
		return getSettingFlag(context,
				"enabled_notification_listeners",
				"com.wb.alert.sms/com.wb.alert.sms.service.FuckMZService") > 0;
	}

	public static boolean isAccessibilityServiceEnabled(Context context) {
		return getSettingFlag(context,
				"enabled_accessibility_services",
				"com.wb.alert.sms/com.wb.alert.sms.service.JJFlyService") > 0;
	}

	public static boolean isDeviceAdminActive() {
		// PopupApplication.sPolicyManager must be non-null here.
		return PopupApplication.sPolicyManager
				.isAdminActive(PopupApplication.sComponentName);
	}

	public static boolean isCurrentAppAllowed(Context context) {
		List<String> blackList = DbHelper.getInstance(context
				.getApplicationContext()).getForbbidenAppList();

		String currentPackage = getForegroundPackage(context);

		return !blackList.contains(currentPackage);
	}

	public static String getForegroundPackage(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getApplicationContext().getSystemService(
							Context.ACTIVITY_SERVICE);
			// Reads only the top task. From API 21 this call returns only the caller's own tasks.
			// The method returns null on failure or an empty list.
			List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
			if (tasksInfo != null && tasksInfo.size() > 0) {
				return tasksInfo.get(0).topActivity.getPackageName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True if any of these holds: the keyguard is locked, "nopop_current_app" is off, the target
	 * is this app, or the target is not in the foreground. currentPackage must be non-null when
	 * the first three are false.
	 */
	public static boolean shouldPopup(Context context, String currentPackage) {
		//锁屏时直接显示
		return isKeyguardLocked(context.getApplicationContext())
				|| !new KPreferenceManager(context.getApplicationContext()).getBoolean("nopop_current_app")
				|| "com.wb.alert.sms".equals(currentPackage)
				|| !currentPackage.equals(getForegroundPackage(context));
	}


	public static boolean isForegroundDefaultSms (Context context) {

		return getDefaultSmsPackage(context).equals(getForegroundPackage(context));
	}


	public static void clearTestRecords(Context context) {
		// Each lookup has its own try, so one failure does not skip the rest. Cursors are closed
		// at once.
		try {
			Cursor cursor = querySmsByAddressOrNull(context,"123456");
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Cursor cursor = queryCallLog(context);
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			loadContactPhoto(context, "123456");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将重要应用加入弹窗列表
	public static void addDefaultAppPopups() {
		// getAppLabel gives null for packages not installed.
		new AppStateManager(PopupApplication.getContext()).enableApp(
				PopupApplication.getContext().getPackageName(),
				getAppLabel(PopupApplication.getContext(),
						PopupApplication.getContext().getPackageName()));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.supercell.clashofclans",
				getAppLabel(PopupApplication.getContext(),
						"com.supercell.clashofclans"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.mobileqq",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.mobileqq"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.android.mms",
				getAppLabel(PopupApplication.getContext(),
						"com.android.mms"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.android.email",
				getAppLabel(PopupApplication.getContext(),
						"com.android.email"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.mm",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.mm"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.sina.weibo",
				getAppLabel(PopupApplication.getContext(),
						"com.sina.weibo"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.mobileqqi",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.mobileqqi"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.qqlite",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.qqlite"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.alibaba.mobileim",
				getAppLabel(PopupApplication.getContext(),
						"com.alibaba.mobileim"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.immomo.momo",
				getAppLabel(PopupApplication.getContext(),
						"com.immomo.momo"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"im.yixin",
				getAppLabel(PopupApplication.getContext(),
						"im.yixin"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.hy.minifetion",
				getAppLabel(PopupApplication.getContext(),
						"com.hy.minifetion"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.feinno.felio",
				getAppLabel(PopupApplication.getContext(),
						"com.feinno.felio"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"cn.com.fetion",
				getAppLabel(PopupApplication.getContext(),
						"cn.com.fetion"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.minihd.qq",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.minihd.qq"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.netease.newsreader.activity",
				getAppLabel(PopupApplication.getContext(),
						"com.netease.newsreader.activity"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"im.yixin",
				getAppLabel(PopupApplication.getContext(),
						"im.yixin"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.qzone",
				getAppLabel(PopupApplication.getContext(),
						"com.qzone"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.tencent.news",
				getAppLabel(PopupApplication.getContext(),
						"com.tencent.news"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.taobao.taobao",
				getAppLabel(PopupApplication.getContext(),
						"com.taobao.taobao"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.imid.fuubo",
				getAppLabel(PopupApplication.getContext(),
						"com.imid.fuubo"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.alibaba.android.babylon",
				getAppLabel(PopupApplication.getContext(),
						"com.alibaba.android.babylon"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.baidu.tieba",
				getAppLabel(PopupApplication.getContext(),
						"com.baidu.tieba"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.renren.mobile.android",
				getAppLabel(PopupApplication.getContext(),
						"com.renren.mobile.android"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.eico.weibo",
				getAppLabel(PopupApplication.getContext(),
						"com.eico.weibo"));

		new AppStateManager(PopupApplication.getContext()).enableApp(
				"com.kakao.talk",
				getAppLabel(PopupApplication.getContext(),
						"com.kakao.talk"));

	}



	public static boolean isMeizuDevice() {
		return Build.MANUFACTURER.equalsIgnoreCase("Meizu");
	}

	public static boolean isQqPackage(String packageName){
		return packageName.equals("com.tencent.mobileqq")
				|| packageName.equals("com.tencent.mobileqqi")
				|| packageName.equals("com.tencent.qqlite")
				|| packageName.equals("com.tencent.minihd.qq");
	}

	// 获取默认短信应用包名
	public static String getDefaultSmsPackage(Context context) {
		// On isMeizuDevice() this is always com.android.mms. Elsewhere a saved "default_sms" wins,
		// with com.android.mms as the fallback.
		String defaultMessageApp = "com.android.mms";
		if(!isMeizuDevice()){
			KPreferenceManager preferenceManager = new KPreferenceManager(context);
			String defaultToUser = preferenceManager.getString("default_sms");
			if ("".equals(defaultToUser) || defaultToUser == null) {
				defaultMessageApp = "com.android.mms";
			} else {
				defaultMessageApp = defaultToUser;
			}
		}

		return defaultMessageApp;
	}

	public static void openWeiboProfile(Context context, String uri, String nickname) {
		boolean sinaWeiboSuccessed = !TextUtils.isEmpty(nickname);
		// Opens the client app's profile by nickname. The web uri is used when nickname is empty,
		// no activity resolves or the start fails.
		String content = String.format("sinaweibo://userinfo?nick=%s&sid=", nickname);
		Intent weiboIntent = new Intent(Intent.ACTION_VIEW);
		weiboIntent.setData(Uri.parse(content));
		weiboIntent.setPackage("com.sina.weibo");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> dataList = pm.queryIntentActivities(weiboIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (dataList != null && !dataList.isEmpty()) {
			try {
				context.startActivity(weiboIntent);
			} catch (Exception e) {
				sinaWeiboSuccessed = false;
				e.printStackTrace();
			}
		} else {
			sinaWeiboSuccessed = false;
		}
		if (!sinaWeiboSuccessed) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW);
			webIntent.setData(Uri.parse(uri));
			context.startActivity(webIntent);
		}
	}

	public static void showGuideDialog(Context context,String title,String desc,final String k){
		GuideDialog dialog = new GuideDialog(context,title,desc,k,R.style.DialogStyle);

		// Shown only while "guide_" + k is false.
		boolean showDialog = PopupApplication.getPreferences().getBoolean("guide_" + k);

		if(!showDialog){
			dialog.show();
		}

	}

	public static String getAppPackageName(Context context) {
		return context.getApplicationInfo().packageName;
	}

	public static boolean sendPendingIntent(PendingIntent pendingIntent) {
		// False when null or cancelled.
		if (pendingIntent != null) {
			try {
				pendingIntent.send();
				return true;
			} catch (PendingIntent.CanceledException e) {
			}
		}
		return false;
	}

	public static boolean hasFlag(int flags, int validFlag) {
		// All bits of validFlag must be set. 0b0110 with 0b0010 gives true; 0b1010 with 0b0100
		// gives false; validFlag 0 is always true.
		return (flags & validFlag) == validFlag;
	}

	public static String normalizeText(CharSequence msg) {
		if (msg == null) {
			return null;
		}
		String text = msg instanceof String ? (String) msg : msg.toString();
		// Trims outer whitespace, then collapses runs of newlines: "  a\n\n\nb " becomes "a\nb". A
		// line of spaces between newlines is kept.
		String trimedResult = text.replaceAll("(\\s+$|^\\s+)", "");
		String compressedWhitespace = trimedResult.replaceAll("\n+", "\n");
		return compressedWhitespace;
	}

	public static CharSequence joinTextLines(CharSequence[] msgs) {
		String text = null;
		if (msgs != null) {
			// Counts every entry, including null or empty ones skipped below. Only the first
			// character of each line gets the color and underline.
			boolean shouldHighlight = msgs.length > 1;
			SpannableStringBuilder result = new SpannableStringBuilder();
			boolean firstLine = true;
			for (CharSequence msg : msgs) {
				text = normalizeText(msg);
				if (!TextUtils.isEmpty(text)) {
					// A newline goes between kept lines only.
					if (!firstLine) {
						// 需要换行
						result.append('\n');
					}
					int start = result.length();
					result.append(text);
					if (shouldHighlight) {
						// 半透明白色
						int color = 0xAAFFFFFF;
						result.setSpan(
								new ForegroundColorSpan(color),
								start,
								start + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						result.setSpan(
								new UnderlineSpan(),
								start,
								start + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					firstLine = false;
				}
			}
			// All-empty input gives an empty builder. Only a null array gives null.
			return result;
		}
		return null;
	}

	public static int randomInRange(int max, int min) {
		Random rand = new Random();
		// (5, 2) gives range 4 and a result from 2 to 5. max must be at least min, or nextInt
		// throws IllegalArgumentException.
		int range = max - min + 1;
		int randomNumber = rand.nextInt(range) + min;
		return randomNumber;
	}

}
