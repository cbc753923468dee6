// Stand-in for the app's web backend (every *.example host): one HTTP server on 127.0.0.1:80, state from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Hosts are ignored; every path answers the same under every host. Replies carry no trailing newline.
 * Log-in: GET/POST /api/login  username, password (MD5 hex) -> {"status":1,"user_id","user_email" (log-in name),
 * "nickName","email","user_ico" (full URL)}; unknown name or wrong password -> {"status":0}.
 * Weather: GET /weather?city=广州 (e.g. http://navsite.example/weather?city=...; a trailing 市 is ignored) ->
 * {"city":"广州","temp0":"19℃~27℃","weather0":"多云","temp1":..,"weather1":..,"temp2":..,"weather2":..}; unknown city -> 404.
 * Tests: reset() restores the seed; set(tag, value) changes a tag of the version XMLs (e.g. set("versionName", "2")
 * offers a newer app, set("updatazhiyue", "5") a newer zhiyue.db); putFile("/android/zhiyue.db", bytes) serves a file.
 */
public class BackendServer {
	static final int PAGE = 5;
	static final String ICO = "http://navsite.example/upload/ico/s/";
	static final String[] INFO = { "other_name", "email", "description", "mobile", "address", "QQ", "QQ_gather", "weixin", "weixin_gather" };
	static final Map<String, String[]> XML = Map.of(
			"/android/Update_date_info.xml", new String[] { "versionCode", "versionName", "message", "url" },
			"/android/Updatedateinfo.xml", new String[] { "versionupdate", "updatagovernmenta", "updatalocation", "updataaddurl" },
			"/android/Updatedatabase.xml", new String[] { "databaseversion", "updatazhiyue", "updataareaadaptation", "updatagovernmentdata" });
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	static final Object LOCK = new Object();
	static HttpServer server;
	static State st;
	static Map<String, byte[]> files;

	static class Account {
		String id, username, password, other_name, email = "", description = "", mobile = "", address = "", QQ = "",
				QQ_gather = "", weixin = "", weixin_gather = "", user_ico = "", lookpassword = "";
		int share, style;
		List<String> follows = new ArrayList<>();
	}

	static class Link {
		String id, user_id, name, url, img, cate_name;
	}

	static class Fav {
		String id, dir_id, user_id, name, url;
	}

	static class Dir {
		String dir_id, dir_name, user_id;
	}

	static class State {
		int nextId;
		List<Account> accounts;
		List<Link> links;
		List<Fav> favourites;
		List<Dir> dirs;
		List<Map<String, String>> reports;
		JsonElement searchEngines, homeLinks, slogan;
		Map<String, Map<String, String>> weather;
		Map<String, String> versions, files;
	}

	static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

	public static synchronized void start() {
		if (server != null) return;
		try {
			load();
			HttpServer s = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 50);
			s.createContext("/", BackendServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}));
			Thread t = new Thread(s::start); // a daemon starter makes the dispatcher a daemon too: the JVM can exit
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
		} catch (BindException e) {
			// already served (e.g. by this class in another class loader of the same JVM)
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend on http://" + ADDRESS + ":80");
		Thread.currentThread().join();
	}

	// The admin calls go over HTTP so they reach the server whichever class loader started it.
	public static synchronized void reset() {
		admin("/_admin/reset", null);
	}

	public static void set(String tag, String value) {
		admin("/_admin/set?" + tag + "=" + URLEncoder.encode(value, UTF_8), null);
	}

	public static void putFile(String path, byte[] data) {
		admin("/_admin/file?path=" + URLEncoder.encode(path, UTF_8), data);
	}

	static void admin(String path, byte[] body) {
		start();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + ADDRESS + path).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestMethod("POST");
				c.getOutputStream().write(body);
			}
			if (c.getResponseCode() != 200) throw new IOException(path + ": " + c.getResponseCode());
			c.getInputStream().close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static void load() throws IOException {
		String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
		st = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), UTF_8), State.class);
		files = new HashMap<>();
		for (Map.Entry<String, String> e : st.files.entrySet()) files.put(e.getKey(), e.getValue().getBytes(UTF_8));
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "text/plain; charset=utf-8";
		byte[] b;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), p);
			else if (!path.startsWith("/_admin/")) parse(new String(body, ISO_8859_1), p);
			Object r;
			synchronized (LOCK) {
				r = route(path, p, body);
			}
			if (r == null) {
				code = 404;
				b = "0".getBytes();
			} else if (r instanceof byte[]) {
				b = (byte[]) r;
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
			} else {
				String s = (String) r;
				b = s.getBytes(UTF_8);
				if (s.startsWith("<?xml")) type = "text/xml; charset=utf-8";
				else if (s.startsWith("<html")) type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			code = 500;
			b = String.valueOf(e).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	static Object route(String path, Map<String, String> p, byte[] body) throws Exception {
		String me = p.get("user_id");
		Account a = byId(me), u;
		switch (path) {
		case "/_admin/reset":
			load();
			return "1";
		case "/_admin/set":
			st.versions.putAll(p);
			return "1";
		case "/_admin/file":
			files.put(p.get("path"), body);
			return "1";
		case "/appSEVersions.php":
			return gson.toJson(st.searchEngines);
		case "/appMPDefaultURLs.php":
			return gson.toJson(st.homeLinks);
		case "/weather": {
			String c = p.getOrDefault("city", "").trim().replaceAll("市$", "");
			Map<String, String> w = st.weather.get(c);
			if (w == null) return null;
			Map<String, String> m = new LinkedHashMap<>();
			m.put("city", c);
			m.putAll(w);
			return gson.toJson(m);
		}
		case "/mobile/":
			return "<html><body><h3>37abc</h3><a href=\"http://www.baidu.com\">百度</a></body></html>";

		// accounts
		case "/api/resgiter": {
			String n = p.getOrDefault("username", "").trim();
			if (n.isEmpty() || p.get("password") == null) return status(0);
			if (byName(n) != null) return status(2);
			a = new Account();
			a.id = id();
			a.username = a.other_name = n;
			a.password = p.get("password");
			st.accounts.add(a);
			return status(1);
		}
		case "/api/login": {
			a = byName(p.getOrDefault("username", "").trim());
			if (a == null || !a.password.equalsIgnoreCase(p.getOrDefault("password", ""))) return status(0);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("status", 1);
			m.put("user_id", a.id);
			m.put("user_email", a.username);
			m.put("nickName", a.other_name);
			m.put("email", a.email);
			m.put("user_ico", a.user_ico.isEmpty() ? "" : ICO + a.user_ico);
			return gson.toJson(m);
		}
		case "/api/userInfo": {
			if (a == null) return "[]";
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("user_id", a.id);
			m.put("user_email", a.username);
			for (String k : INFO) m.put(k, Account.class.getDeclaredField(k).get(a));
			m.put("user_ico", a.user_ico);
			m.put("is_share", shareUrl(a));
			m.put("share_status", a.share);
			return gson.toJson(Collections.singletonList(m));
		}
		case "/api/editUserInfo":
			if (a == null) return "0";
			for (String k : INFO)
				if (p.containsKey(k)) Account.class.getDeclaredField(k).set(a, p.get(k));
			return "1";
		case "/api/editpassword":
			if (a == null || p.get("npw") == null || !a.password.equalsIgnoreCase(p.getOrDefault("opw", ""))) return status(0);
			a.password = p.get("npw");
			return status(1);
		case "/api/shareSet":
			if (a == null) return "0";
			a.share = num(p.get("is_share"), 0);
			a.lookpassword = a.share == 1 ? p.getOrDefault("lookpassword", "") : "";
			return "1";
		case "/api/addReport":
			if (p.get("content") == null || p.get("u_id") == null) return "0";
			st.reports.add(p);
			return "1";
		case "/user/apiuserico": {
			String f = p.get("user_ico");
			if (a == null || f == null) return status(0);
			a.user_ico = "u" + a.id + "_" + id() + ".jpg";
			files.put("/upload/ico/s/" + a.user_ico, f.getBytes(ISO_8859_1));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("status", 1);
			m.put("user_ico", ICO + a.user_ico);
			return gson.toJson(m);
		}

		// other accounts
		case "/mobile/api/findattUser": {
			if (a == null) return "0";
			if (a.follows.isEmpty()) return num(p.get("startpage"), 1) <= 1 ? "2" : "0";
			List<Object> l = new ArrayList<>();
			for (String f : a.follows)
				if ((u = byId(f)) != null) l.add(check(u, me, true));
			return page(l, p, "0");
		}
		case "/mobile/api/getHotRem": {
			List<Account> s = shared(a, "");
			s.sort((x, y) -> followers(y) - followers(x));
			List<Object> l = new ArrayList<>();
			for (Account x : s) l.add(check(x, me, false));
			return page(l, p, null);
		}
		case "/mobile/api/searchUser":
		case "/mobile/api/userlist": {
			String k = p.getOrDefault("keywords", "").trim();
			if (path.endsWith("searchUser") && k.isEmpty()) return "";
			List<Object> l = new ArrayList<>();
			for (Account x : shared(a, k.toLowerCase())) l.add(check(x, me, false));
			return l.isEmpty() ? "0" : page(l, p, "0");
		}
		case "/mobile/api/getSlogan":
			return gson.toJson(st.slogan);
		case "/mobile/api/getUserPassword":
			return a != null && a.share == 1 && a.lookpassword.equalsIgnoreCase(p.getOrDefault("lookpassword", "")) ? "1" : "0";
		case "/mobile/api/getUserData": {
			List<Link> l = links(me, null);
			return l.isEmpty() ? "0" : gson.toJson(Map.of("data", l));
		}
		case "/mobile/api/getServerCate": {
			List<Object> l = new ArrayList<>();
			List<String> seen = new ArrayList<>();
			for (Link x : links(me, null))
				if (!seen.contains(x.cate_name)) {
					seen.add(x.cate_name);
					l.add(Map.of("cate_name", x.cate_name));
				}
			return l.isEmpty() ? "0" : gson.toJson(Map.of("data", l));
		}
		case "/mobile/api/getServerUrl":
			return gson.toJson(Map.of("data", links(me, p.getOrDefault("cate_name", ""))));
		case "/mobile/api/attentionuser":
			if (a == null || byId(p.get("u_id")) == null) return "0";
			if (a.follows.contains(p.get("u_id"))) return "2";
			a.follows.add(0, p.get("u_id"));
			return "1";
		case "/mobile/api/delAttUser":
			return a != null && a.follows.remove(p.get("u_id")) ? "1" : "0";

		// logged-in home grid
		case "/mobile/apiUrl/userData":
			return gson.toJson(links(me, null));
		case "/mobile/apiUrl/add": {
			if (a == null || p.get("name") == null || p.get("url") == null) return "0";
			Link l = new Link();
			l.id = id();
			l.user_id = me;
			l.name = p.get("name");
			l.url = p.get("url");
			l.img = p.getOrDefault("img", "/public/rem_img/earths.png");
			l.cate_name = p.getOrDefault("cate_name", "自定义");
			st.links.add(l);
			return l.id;
		}
		case "/mobile/apiUrl/delUserData":
			return st.links.removeIf(x -> x.user_id.equals(me) && x.name.equals(p.get("name")) && x.url.equals(p.get("url"))) ? "1" : "0";
		case "/mobile/apiUrl/mvUrl": {
			if (a == null || p.get("data") == null) return "0";
			List<Link> in = gson.fromJson(p.get("data"), new TypeToken<List<Link>>() {}.getType());
			st.links.removeIf(x -> x.user_id.equals(me));
			for (Link x : in) {
				if (x.id == null) x.id = id();
				if (x.img == null) x.img = "/public/rem_img/earths.png";
				if (x.cate_name == null) x.cate_name = "自定义";
				x.user_id = me;
				st.links.add(x);
			}
			return "1";
		}
		case "/mobile/apiUrl/editAppUrlSort": {
			List<Link> in = gson.fromJson(p.getOrDefault("user_data", "[]"), new TypeToken<List<Link>>() {}.getType());
			for (Link x : in) {
				Link s = link(x.id);
				if (s != null) {
					st.links.remove(s);
					st.links.add(s);
				}
			}
			return "1";
		}
		case "/mobile/apiUrl/editAppData": {
			Link s = link(p.get("id"));
			if (s == null || p.get("name") == null || p.get("url") == null) return "0";
			s.name = p.get("name");
			s.url = p.get("url");
			return "1";
		}

		// favourites and folders
		case "/collect/add": {
			if (a == null || p.get("name") == null || p.get("url") == null) return "0";
			st.favourites.add(0, fav(me, p.getOrDefault("dir_id", "0"), p.get("name"), p.get("url")));
			return st.favourites.get(0).id;
		}
		case "/collect/del":
			return st.favourites.removeIf(x -> x.id.equals(p.get("id"))) ? "1" : "0";
		case "/collect/getUserCollect": {
			List<Fav> l = favs(me, null);
			return l.isEmpty() ? "0" : gson.toJson(l);
		}
		case "/collect/cleanUserCollect":
			st.favourites.removeIf(x -> x.user_id.equals(me));
			return "1";
		case "/collect/getUserDir": {
			List<Dir> l = new ArrayList<>();
			for (Dir d : st.dirs)
				if (d.user_id.equals(me)) l.add(d);
			return l.isEmpty() ? "0" : gson.toJson(l);
		}
		case "/collect/addDir": {
			if (a == null || p.get("dir_name") == null) return "0";
			Dir d = new Dir();
			d.dir_id = id();
			d.dir_name = p.get("dir_name");
			d.user_id = me;
			st.dirs.add(d);
			return d.dir_id;
		}
		case "/collect/updateDir":
			for (Dir d : st.dirs)
				if (d.dir_id.equals(p.get("dir_id")) && p.get("dir_name") != null) {
					d.dir_name = p.get("dir_name");
					return "1";
				}
			return "0";
		case "/collect/deleteDir":
			if (!st.dirs.removeIf(d -> d.dir_id.equals(p.get("dir_id")))) return "0";
			st.favourites.removeIf(x -> x.dir_id.equals(p.get("dir_id")));
			return "1";
		case "/collect/getUserDirData": {
			List<Fav> l = favs(me, p.getOrDefault("dir_id", "0"));
			return l.isEmpty() ? "success" : gson.toJson(l);
		}
		case "/collect/remveUrlDir": {
			String dir = p.get("dir_id");
			if (dir == null || p.get("data") == null) return "0";
			List<Fav> in = gson.fromJson(p.get("data"), new TypeToken<List<Fav>>() {}.getType());
			for (Fav x : in) {
				if (x.id == null) {
					if (a != null) st.favourites.add(0, fav(me, dir, x.name, x.url));
				} else {
					for (Fav f : st.favourites)
						if (f.id.equals(x.id)) f.dir_id = dir;
				}
			}
			return "1";
		}
		case "/collect/delDirUrl":
			return st.favourites.removeIf(x -> x.id.equals(p.get("id"))) ? "1" : "0";
		case "/collect/updateDirUrl":
			for (Fav f : st.favourites)
				if (f.id.equals(p.get("id")) && p.get("name") != null && p.get("url") != null) {
					f.name = p.get("name");
					f.url = p.get("url");
					return "1";
				}
			return "0";
		}

		// files: version XMLs, published files, uploaded icons, any other image
		String[] tags = XML.get(path);
		if (tags != null) {
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<info>");
			for (String t : tags)
				x.append('<').append(t).append('>').append(st.versions.getOrDefault(t, "").replace("&", "&amp;").replace("<", "&lt;"))
						.append("</").append(t).append('>');
			return x.append("</info>").toString();
		}
		if (files.containsKey(path)) return files.get(path);
		if (path.endsWith(".png") || path.endsWith(".jpg")) return PNG;
		return null;
	}

	static String status(int n) {
		return "{\"status\":" + n + "}";
	}

	static String id() {
		return String.valueOf(st.nextId++);
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static Account byId(String id) {
		for (Account a : st.accounts)
			if (a.id.equals(id)) return a;
		return null;
	}

	static Account byName(String name) {
		for (Account a : st.accounts)
			if (a.username.equals(name)) return a;
		return null;
	}

	static Link link(String id) {
		for (Link l : st.links)
			if (l.id.equals(id)) return l;
		return null;
	}

	static List<Link> links(String user, String cate) {
		List<Link> l = new ArrayList<>();
		for (Link x : st.links)
			if (x.user_id.equals(user) && (cate == null || cate.equals(x.cate_name))) l.add(x);
		return l;
	}

	static List<Fav> favs(String user, String dir) {
		List<Fav> l = new ArrayList<>();
		for (Fav x : st.favourites)
			if (x.user_id.equals(user) && (dir == null || dir.equals(x.dir_id))) l.add(x);
		return l;
	}

	static Fav fav(String user, String dir, String name, String url) {
		Fav f = new Fav();
		f.id = id();
		f.dir_id = dir;
		f.user_id = user;
		f.name = name;
		f.url = url;
		return f;
	}

	// accounts that share their links (all but me), filtered by a lower-case keyword on name and nickname
	static List<Account> shared(Account me, String k) {
		List<Account> l = new ArrayList<>();
		for (Account x : st.accounts)
			if (x.share != 0 && x != me && (x.username.toLowerCase().contains(k) || x.other_name.toLowerCase().contains(k))) l.add(x);
		return l;
	}

	static int followers(Account a) {
		int n = 0;
		for (Account x : st.accounts)
			if (x.follows.contains(a.id)) n++;
		return n;
	}

	static String shareUrl(Account a) {
		return "http://m.navsite.example/mobile/?u=" + a.id;
	}

	// one bean.Check: in a follow list user_id is the follower and u_id the followed account
	static Map<String, Object> check(Account a, String me, boolean followed) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("user_id", followed ? me : a.id);
		m.put("u_id", a.id);
		m.put("user_email", a.username);
		if (!a.user_ico.isEmpty()) m.put("user_ico", a.user_ico);
		m.put("description", a.description);
		m.put("lookpassword", a.share == 1 ? a.lookpassword : "");
		m.put("is_share", String.valueOf(a.share));
		m.put("is_style", String.valueOf(a.style));
		Account my = byId(me);
		m.put("is_status", my != null && my.follows.contains(a.id) ? 1 : 0);
		m.put("defaults", 0);
		m.put("share_url", shareUrl(a));
		return m;
	}

	// bean.InitCheckdata page of PAGE items by startpage; past the last page: none, or an empty page when none is null
	static String page(List<Object> all, Map<String, String> p, String none) {
		int n = Math.max(1, num(p.get("startpage"), 1)), pages = (all.size() + PAGE - 1) / PAGE;
		if (n > pages && none != null) return none;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("data", n > pages ? new ArrayList<>() : all.subList((n - 1) * PAGE, Math.min(all.size(), n * PAGE)));
		m.put("pagenums", pages);
		return gson.toJson(m);
	}

	static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	// percent-decoding to UTF-8; raw bytes (chars up to 0xff) pass through
	static String dec(String s) {
		byte[] b = s.getBytes(ISO_8859_1);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '+') o.write(' ');
			else if (b[i] == '%' && i + 2 < b.length) {
				o.write(Integer.parseInt(new String(b, i + 1, 2, ISO_8859_1), 16));
				i += 2;
			} else o.write(b[i]);
		}
		return new String(o.toByteArray(), UTF_8);
	}

	// multipart/form-data: text parts as UTF-8, file parts kept as ISO-8859-1 (one char a byte)
	static void multipart(byte[] body, String boundary, Map<String, String> p) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
			if (h < 0 || n < 0 || n > h) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String head = part.substring(0, h);
			p.put(part.substring(n + 6, part.indexOf('"', n + 6)), head.contains("filename=") ? v : new String(v.getBytes(ISO_8859_1), UTF_8));
		}
	}
}
