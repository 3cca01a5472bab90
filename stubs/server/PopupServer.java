package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server (ServerUrls.baseUrl, a host that can't be had): a plain JDK
 * HTTP server on the loopback interface.
 *
 * Start:  java stubs/server/PopupServer.java [port] [dataDir]   (port 8080, stubs/server/data)
 *         then run the app with -Dpopup.server=http://127.0.0.1:PORT/ (ServerUrls reads it).
 * Tests:  call PopupServer.startForTests() before the app first reads ServerUrls (e.g. in a
 *         static block of the test class); it starts one server per JVM on the port of
 *         -Dpopup.server, or on a free port that it then writes into that property.
 *         PopupServer.instance then holds its state (users, flags, dailyCounts, requests).
 *
 * server/register.php, login.php, bind_weibo.php, login_weibo.php: accounts kept in memory.
 * server/canuse.php records a flag; server/check_canuse.php is a licence check and always
 * answers "0". server/daily_data.php stores a day's count and answers BACKUP:date.
 * server/official_push.php lists stubs/server/data/server/official_push.json (or the item of
 * "id"), server/official_push_zan.php adds one to an item's "good".
 * Any other path is a file under stubs/server/data (banner/pop_free.json, ad_config_free.json,
 * the theme list and banners, the push pages); "{base}" in a text file becomes the base URL.
 */
public class PopupServer {
	public static final String PROPERTY = "popup.server";
	public static PopupServer instance;

	private final HttpServer http;
	private final File dataDir;
	private final String base;

	public final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();
	public final Map<String, String> flags = new ConcurrentHashMap<String, String>();
	public final Map<String, String> dailyCounts = new ConcurrentHashMap<String, String>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private List<String> pushList;

	public PopupServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", new Handler());
	}

	public String start() {
		http.start();
		return base;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		System.out.println("server stand-in at " + new PopupServer(port, data).start());
	}

	/** Starts the shared test server once per JVM and returns its base URL. */
	public static synchronized String startForTests() {
		String url = System.getProperty(PROPERTY);
		if (instance == null) {
			try {
				int port = url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+).*", "$1"));
				instance = new PopupServer(port, new File("stubs/server/data"));
			} catch (BindException e) {
				return url; // started by the test classes of another class loader
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty(PROPERTY, instance.start());
		}
		return System.getProperty(PROPERTY);
	}

	private class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> params = params(exchange);
			requests.add(path + " " + params);
			String answer;
			String type = "text/plain; charset=utf-8";
			if (path.startsWith("server/") && path.endsWith(".php")) {
				answer = answer(path.substring(7, path.length() - 4), params);
			} else {
				File file = new File(dataDir, path);
				if (path.contains("..") || !file.isFile()) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (!path.endsWith(".json") && !path.endsWith(".html")) {
					send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
							Files.readAllBytes(file.toPath()));
					return;
				}
				answer = read(file);
				type = path.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, type, answer.getBytes(StandardCharsets.UTF_8));
		}
	}

	synchronized String answer(String action, Map<String, String> p) throws IOException {
		String username = p.get("username");
		String imei = p.get("imei");
		if (action.equals("register")) {
			if (isEmpty(username) || isEmpty(p.get("password")) || users.containsKey(username))
				return "BAD";
			if (!isEmpty(imei) && userBy(1, imei) != null)
				return "REPEAT_IMEI";
			users.put(username, new String[] { p.get("password"), imei, p.get("email"), p.get("weibo_id") });
			return "OK";
		} else if (action.equals("login")) {
			if (isEmpty(username)) {
				String name = isEmpty(imei) ? null : userBy(1, imei);
				return name == null ? "NO_IMEI" : "username:" + name;
			}
			String[] user = users.get(username);
			if (user == null || !user[0].equals(p.get("password")))
				return "LOG_IN_FAIL";
			if (!isEmpty(user[1]) && !user[1].equals(imei))
				return "LOG_IN_FAIL_IMEI";
			return "LOG_IN_OK";
		} else if (action.equals("bind_weibo")) {
			String weiboId = p.get("weibo_id");
			String owner = isEmpty(weiboId) ? null : userBy(3, weiboId);
			if (isEmpty(weiboId) || !users.containsKey(username) || (owner != null && !owner.equals(username)))
				return "BIND_BAD_ID";
			users.get(username)[3] = weiboId;
			return "BIND_SUCCESS";
		} else if (action.equals("login_weibo")) {
			String name = isEmpty(p.get("weibo_id")) ? null : userBy(3, p.get("weibo_id"));
			return name == null ? "NEED_REGISTER" : "username:" + name;
		} else if (action.equals("canuse")) {
			flags.put(username + "/" + p.get("key"), "1");
			return "OK";
		} else if (action.equals("check_canuse")) {
			return "0";
		} else if (action.equals("daily_data")) {
			dailyCounts.put(username + "/" + p.get("date"), p.get("count"));
			return "BACKUP:" + p.get("date");
		} else if (action.equals("official_push") || action.equals("official_push_zan")) {
			if (pushList == null) {
				// the list file holds flat items: {"id": 1, "title": ..., "good": 12, "content_url": ...}
				pushList = new ArrayList<String>();
				Matcher item = Pattern.compile("\\{[^{}]*\\}").matcher(read(new File(dataDir, "server/official_push.json")));
				while (item.find())
					pushList.add(item.group());
			}
			List<String> items = new ArrayList<String>();
			for (String item : pushList)
				if (p.get("id") == null || String.valueOf(number(item, "id")).equals(p.get("id")))
					items.add(item);
			if (action.equals("official_push"))
				return "{\"pushlist\":[" + String.join(",", items) + "]}";
			if (items.size() == 0)
				return "BAD";
			String item = items.get(0);
			pushList.set(pushList.indexOf(item), item.replaceFirst("\"good\"\\s*:\\s*\\d+", "\"good\": " + (number(item, "good") + 1)));
			return "OK";
		}
		return null;
	}

	private static int number(String item, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(item);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	private String userBy(int field, String value) {
		for (Map.Entry<String, String[]> e : users.entrySet())
			if (value.equals(e.getValue()[field]))
				return e.getKey();
		return null;
	}

	private String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		List<String> parts = new ArrayList<String>();
		if (exchange.getRequestURI().getRawQuery() != null)
			parts.add(exchange.getRequestURI().getRawQuery());
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		parts.add(new String(body.toByteArray(), StandardCharsets.UTF_8));
		for (String part : parts)
			for (String pair : part.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return map;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
