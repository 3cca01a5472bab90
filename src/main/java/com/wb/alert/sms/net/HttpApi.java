package com.wb.alert.sms.net;

import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP calls for RequestSender's tasks: GET without parameters, else a form POST. A
 * failure answers an empty body (null for requestRaw) so that the reply callbacks still run.
 */
public class HttpApi {

	public static StringBuffer requestJson(Map params, String url) {
		String body = requestRaw(params, url);
		return new StringBuffer(body == null ? "" : body);
	}

	public static String requestText(Map params, String url) {
		String body = requestRaw(params, url);
		return body == null ? "" : body.trim();
	}

	@SuppressWarnings("unchecked")
	public static String requestRaw(Map params, String url) {
		HttpURLConnection connection = null;
		try {
			String query = AppUtils.buildQueryString(params);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (query.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.print("request failed: " + url + " " + e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
