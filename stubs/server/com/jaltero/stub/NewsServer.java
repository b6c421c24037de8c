package com.jaltero.stub;

import android.content.Context;

import com.jaltero.net.XMLClient;
import com.jaltero.push.PushUtil;
import com.jaltero.util.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the news portal server the app talks to: the port.do command interface (serial id,
 * update check, news list and article, comments, accounts), the tag search interface, the push
 * server's message request, the pictures the articles name and each article's web page. Runs
 * in-process on a free 127.0.0.1 port; answers in the XML that res/values/protocol.xml describes,
 * computed from the articles in news.xml beside this file and from what the app has posted.
 */
public class NewsServer {

	private static final String SYSTEM_ID = "news";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String root;

	/** Articles by channel id, in file order. */
	private final Map<String, List<Map<String, String>>> channels = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, Map<String, String>> articles = new HashMap<String, Map<String, String>>();
	private final Map<String, String> serialIds = new HashMap<String, String>();
	/** username -> {password (MD5 hex), name, contact} */
	private final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, List<Map<String, String>>> comments = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<String[]>> pushQueue = new HashMap<String, List<String[]>>();
	private final List<String> requests = new ArrayList<String>();
	private String newestVersion;
	private boolean forcedUpdate;

	private NewsServer(String appVersion) throws Exception {
		newestVersion = appVersion;
		loadArticles();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			}
		});
		server.setExecutor(executor);
		server.start();
		root = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts the server and points the app's server root, search address and push settings at it. */
	public static NewsServer start(Context ctx) {
		try {
			String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			NewsServer s = new NewsServer(version);
			Util.setSharePreParam(ctx, XMLClient.ROOT_URL, s.root + "/newsport/port.do?");
			Util.setSharePreParam(ctx, XMLClient.SEARCH_URL, s.root + "/app-interface/?");
			PushUtil.setPushUrl(ctx, s.root + "/push");
			PushUtil.setSystemID(ctx, SYSTEM_ID);
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** http://127.0.0.1:port */
	public String getRoot() {
		return root;
	}

	/** Queues a push message for a receiver id: a user id or serial id, or a toId entry such as "2|serial". */
	public synchronized void queuePush(String toId, String newsId, String content) {
		List<String[]> q = pushQueue.get(toId);
		if (q == null) {
			q = new ArrayList<String[]>();
			pushQueue.put(toId, q);
		}
		q.add(new String[] { newsId, content });
	}

	/** The version the update check offers; starts as the app's own version. */
	public synchronized void setNewestVersion(String version) {
		newestVersion = version;
	}

	/** Whether a newer version must be taken (upgrade_flag 2) rather than offered (1). */
	public synchronized void setForcedUpdate(boolean forced) {
		forcedUpdate = forced;
	}

	/** Registered account names. */
	public synchronized Set<String> getAccounts() {
		return new LinkedHashSet<String>(accounts.keySet());
	}

	/** The stored MD5 hex of an account's password, or null. */
	public synchronized String getPasswordMd5(String username) {
		Map<String, String> a = accounts.get(username);
		return a == null ? null : a.get("password");
	}

	/** Comments posted to an article, oldest first: maps of user_id, content, create_time, longitude, latitude. */
	public synchronized List<Map<String, String>> getComments(String newsId) {
		List<Map<String, String>> l = comments.get(newsId);
		return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
	}

	/** The query strings of the requests received so far, in order. */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	// ------------------------------------------------------------------------------------------

	private void loadArticles() throws Exception {
		InputStream in = NewsServer.class.getResourceAsStream("news.xml");
		try {
			NodeList chs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("channel");
			for (int i = 0; i < chs.getLength(); i++) {
				Element ch = (Element) chs.item(i);
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				NodeList its = ch.getElementsByTagName("item");
				for (int j = 0; j < its.getLength(); j++) {
					Element it = (Element) its.item(j);
					Map<String, String> a = new HashMap<String, String>();
					for (String k : new String[] { "id", "title", "source", "time", "img", "summary", "top", "live", "video" }) {
						a.put(k, it.getAttribute(k));
					}
					a.put("body", it.getTextContent().trim());
					items.add(a);
					articles.put(a.get("id"), a);
				}
				channels.put(ch.getAttribute("id"), items);
			}
		} finally {
			in.close();
		}
	}

	private void handle(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/pic/")) {
			byte[] png = readData(path.substring(5));
			if (png == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				send(ex, 200, "image/png", png);
			}
			return;
		}
		if (path.startsWith("/news/")) {
			// An article's web address (its weblink): a plain page of its title and body.
			Map<String, String> a = articles.get(path.substring(6));
			if (a == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				String title = escape(a.get("title"));
				send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
						+ "</title></head><body><h1>" + title + "</h1><p>" + escape(a.get("body")) + "</p></body></html>")
						.getBytes("UTF-8"));
			}
			return;
		}
		String query = ex.getRequestURI().getRawQuery();
		// The search interface sends its tag GBK-encoded; everything else is UTF-8.
		Map<String, String> p = parseQuery(query, path.startsWith("/app-interface") ? "GBK" : "UTF-8");
		String xml;
		synchronized (this) {
			requests.add(path + "?" + query);
			if (path.startsWith("/newsport/port.do")) {
				xml = command(p);
			} else if (path.startsWith("/app-interface") && "getnewsbytag".equals(p.get("action"))) {
				xml = search(p.get("tag"), num(p.get("pagesize"), 20), num(p.get("pageindex"), 1));
			} else if (path.startsWith("/push")) {
				xml = push(p);
			} else if (path.equals("/apk/news-" + newestVersion + ".apk")) {
				// The update package of the newest version; its bytes only name it.
				send(ex, 200, "application/vnd.android.package-archive", path.substring(5).getBytes("UTF-8"));
				return;
			} else {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	private String command(Map<String, String> p) {
		String c = p.get("c");
		String serial = p.get("serial_id");
		String user = p.get("username");
		if ("2000".equals(c)) {
			String device = p.get("device_id");
			if (blank(device)) {
				return status("0", "no device id");
			}
			String id = serialIds.get(device);
			if (id == null) {
				id = String.format("SN%06d", serialIds.size() + 1);
				serialIds.put(device, id);
			}
			return "<response><status>1</status>" + leaf("serial_id", id) + "</response>";
		}
		if ("2006".equals(c)) {
			return newsList(p.get("categoryId"), num(p.get("pagesize"), 20), num(p.get("page"), 1));
		}
		if ("2007".equals(c)) {
			return newsDetail(p.get("newsId"));
		}
		// Every other command belongs to a session.
		if (blank(serial)) {
			return status("0", "no serial id");
		}
		if ("2001".equals(c)) {
			boolean newer = compareVersions(newestVersion, p.get("version")) > 0;
			return "<response><status>1</status>" + leaf("upgrade_flag", newer ? (forcedUpdate ? "2" : "1") : "0")
					+ leaf("upgrade_prompt", newer ? "New version " + newestVersion + " is available." : "")
					+ leaf("upgrade_url", newer ? root + "/apk/news-" + newestVersion + ".apk" : "") + "</response>";
		}
		if ("2010".equals(c)) {
			return commentList(p.get("newsId"), num(p.get("pagesize"), 20), num(p.get("page"), 1));
		}
		if ("2011".equals(c)) {
			String newsId = p.get("newsId");
			if (!articles.containsKey(newsId)) {
				return status("0", "no such article");
			}
			if (blank(p.get("content"))) {
				return status("0", "empty comment");
			}
			Map<String, String> cm = new HashMap<String, String>();
			cm.put("user_id", p.get("username"));
			cm.put("content", p.get("content"));
			cm.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			cm.put("longitude", p.get("longitude"));
			cm.put("latitude", p.get("latitude"));
			List<Map<String, String>> l = comments.get(newsId);
			if (l == null) {
				l = new ArrayList<Map<String, String>>();
				comments.put(newsId, l);
			}
			l.add(cm);
			return status("1", "");
		}
		if (blank(user)) {
			return status("0", "no account given");
		}
		Map<String, String> account = accounts.get(user);
		if ("2012".equals(c)) {
			return account == null ? status("1", "") : status("0", "account already registered");
		}
		if ("2013".equals(c)) {
			if (account != null) {
				return status("0", "account already registered");
			}
			if (!isMd5(p.get("password"))) {
				return status("0", "bad password");
			}
			account = new HashMap<String, String>();
			account.put("password", p.get("password"));
			account.put("name", blank(p.get("name")) ? user : p.get("name"));
			account.put("contact", p.get("contact"));
			accounts.put(user, account);
			return userAnswer(user, account);
		}
		if (account == null) {
			return status("0", "no such account");
		}
		if ("2015".equals(c)) {
			if (!account.get("password").equals(p.get("password"))) {
				return status("0", "wrong account or password");
			}
			return userAnswer(user, account);
		}
		if ("2017".equals(c)) {
			if (!account.get("password").equals(p.get("password"))) {
				return status("0", "wrong old password");
			}
			if (!isMd5(p.get("newpaswd"))) {
				return status("0", "bad new password");
			}
			account.put("password", p.get("newpaswd"));
			return status("1", "");
		}
		if ("2014".equals(c) || "2016".equals(c)) {
			// The verify mail or the password mail goes to the account; nothing more to answer.
			return status("1", "");
		}
		return status("0", "unknown command " + c);
	}

	private String newsList(String categoryId, int pageSize, int page) {
		List<Map<String, String>> items = channels.get(categoryId);
		if (items == null) {
			return status("0", "no such category");
		}
		StringBuilder sb = new StringBuilder("<response><status>1</status>");
		sb.append(leaf("page", String.valueOf(page))).append(leaf("maxpage", String.valueOf(maxPage(items.size(), pageSize))));
		sb.append("<tops>");
		for (Map<String, String> a : items) {
			if ("1".equals(a.get("top"))) {
				sb.append("<top>").append(leaf("id", a.get("id"))).append(leaf("title", a.get("title")))
						.append(leaf("top_img_url", picUrl(a))).append(leaf("live_flag", a.get("live"))).append("</top>");
			}
		}
		sb.append("</tops>");
		sb.append(rows(pageOf(items, pageSize, page)));
		return sb.append("</response>").toString();
	}

	private String search(String tag, int pageSize, int page) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (List<Map<String, String>> items : channels.values()) {
			for (Map<String, String> a : items) {
				if (!blank(tag) && (a.get("title").contains(tag) || a.get("summary").contains(tag))) {
					found.add(a);
				}
			}
		}
		return "<response><status>1</status>" + leaf("page", String.valueOf(page))
				+ leaf("maxpage", String.valueOf(maxPage(found.size(), pageSize)))
				+ rows(pageOf(found, pageSize, page)) + "</response>";
	}

	private String rows(List<Map<String, String>> items) {
		StringBuilder sb = new StringBuilder("<list>");
		for (Map<String, String> a : items) {
			sb.append("<item>").append(leaf("id", a.get("id"))).append(leaf("title", a.get("title")))
					.append(leaf("title_img_url", picUrl(a))).append(leaf("summary", a.get("summary")))
					.append(leaf("source", a.get("source"))).append(leaf("live_flag", a.get("live")))
					.append(leaf("follow_count", String.valueOf(commentCount(a.get("id")))))
					.append(leaf("publish_time", a.get("time"))).append("</item>");
		}
		return sb.append("</list>").toString();
	}

	private String newsDetail(String newsId) {
		Map<String, String> a = articles.get(newsId);
		if (a == null) {
			return status("0", "no such article");
		}
		StringBuilder html = new StringBuilder("<p>").append(escape(a.get("body"))).append("</p>");
		byte[] png = readData(a.get("img"));
		if (png != null) {
			html.append("<p><img src=\"").append(picUrl(a)).append("\" width=\"").append(pngInt(png, 16))
					.append("\" height=\"").append(pngInt(png, 20)).append("\"/></p>");
		}
		boolean video = !blank(a.get("video"));
		if (video) {
			html.append("<VIDEO src=\"").append(root).append("/video/").append(a.get("video")).append("\" ></VIDEO>");
		}
		return "<response><status>1</status><error></error><detail>" + leaf("title", a.get("title"))
				+ leaf("source", a.get("source")) + leaf("publish_time", a.get("time"))
				+ "<content><![CDATA[" + html + "]]></content>" + leaf("weblink", root + "/news/" + newsId)
				+ leaf("follow_count", String.valueOf(commentCount(newsId)))
				+ leaf("video_img", video ? picUrl(a) : "") + leaf("live_flag", a.get("live"))
				+ "</detail></response>";
	}

	private String commentList(String newsId, int pageSize, int page) {
		if (!articles.containsKey(newsId)) {
			return status("0", "no such article");
		}
		// Newest first.
		List<Map<String, String>> all = getComments(newsId);
		Collections.reverse(all);
		StringBuilder sb = new StringBuilder("<response><status>1</status>");
		sb.append(leaf("page", String.valueOf(page))).append(leaf("maxpage", String.valueOf(maxPage(all.size(), pageSize))));
		sb.append("<comments>");
		for (Map<String, String> cm : pageOf(all, pageSize, page)) {
			Map<String, String> account = accounts.get(cm.get("user_id"));
			// location carries the name shown with the comment.
			String shown = account != null ? account.get("name") : cm.get("user_id");
			sb.append("<comment>").append(leaf("user_id", cm.get("user_id"))).append(leaf("location", shown))
					.append(leaf("content", cm.get("content"))).append(leaf("create_time", cm.get("create_time")))
					.append(leaf("praise", "0")).append("</comment>");
		}
		return sb.append("</comments></response>").toString();
	}

	private String push(Map<String, String> p) {
		if (!SYSTEM_ID.equals(p.get("systemId")) || blank(p.get("toId"))) {
			return "<response><total>0</total></response>";
		}
		StringBuilder msgs = new StringBuilder();
		int total = 0;
		for (String entry : p.get("toId").split(",")) {
			String id = entry.substring(entry.indexOf('|') + 1);
			for (String key : new String[] { entry, id }) {
				List<String[]> q = pushQueue.remove(key);
				if (q == null) {
					continue;
				}
				for (String[] m : q) {
					total++;
					msgs.append("<message>").append(leaf("content", m[1])).append(leaf("toCommand", entry))
							.append("</message><params><param>").append(leaf("key", PushUtil.NEWS_ID))
							.append(leaf("value", m[0])).append("</param><param>").append(leaf("key", PushUtil.NEWSTYPE))
							.append(leaf("value", "1")).append("</param></params>");
				}
			}
		}
		return "<response>" + leaf("total", String.valueOf(total)) + msgs + "</response>";
	}

	// ------------------------------------------------------------------------------------------

	private String userAnswer(String user, Map<String, String> account) {
		return "<response><status>1</status><error></error><user>" + leaf("username", user)
				+ leaf("name", account.get("name")) + "</user></response>";
	}

	private int commentCount(String newsId) {
		List<Map<String, String>> l = comments.get(newsId);
		return l == null ? 0 : l.size();
	}

	private String picUrl(Map<String, String> a) {
		return blank(a.get("img")) ? "" : root + "/pic/" + a.get("img");
	}

	private static <T> List<T> pageOf(List<T> all, int pageSize, int page) {
		int from = Math.max(0, (page - 1) * pageSize);
		if (pageSize <= 0 || from >= all.size()) {
			return new ArrayList<T>();
		}
		return all.subList(from, Math.min(all.size(), from + pageSize));
	}

	private static int maxPage(int count, int pageSize) {
		return pageSize <= 0 ? 1 : Math.max(1, (count + pageSize - 1) / pageSize);
	}

	private static int compareVersions(String a, String b) {
		String[] x = (a == null ? "" : a).split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static boolean isMd5(String s) {
		return s != null && s.matches("[0-9a-fA-F]{32}");
	}

	private static String status(String status, String error) {
		return "<response>" + leaf("status", status) + leaf("error", error) + "</response>";
	}

	private static String leaf(String name, String value) {
		return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** A big-endian int of the PNG header (16: width, 20: height). */
	private static int pngInt(byte[] png, int at) {
		return ((png[at] & 0xff) << 24) | ((png[at + 1] & 0xff) << 16) | ((png[at + 2] & 0xff) << 8) | (png[at + 3] & 0xff);
	}

	private static byte[] readData(String name) {
		if (blank(name) || name.contains("/") || !name.endsWith(".png")) {
			return null;
		}
		try {
			InputStream in = NewsServer.class.getResourceAsStream(name);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	private static Map<String, String> parseQuery(String query, String charset) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
				}
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
