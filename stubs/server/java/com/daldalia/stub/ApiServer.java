/*
 * Server stand-in (stubs/server): a stand-in for the app's back end, written from the app's callers
 * (the action names, fields sent and fields read by the screens; see shared/gaps). The app reaches it
 * as an HTTP proxy (http.proxyHost/http.proxyPort), so requests arrive with absolute URIs such as
 * GET http://203.0.113.10:8045/app/api.ashx?action=login. The action is the `action` query parameter,
 * else the path's last segment (/json/indexService_homePictures). /upload/* serves images.
 */
package com.daldalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class ApiServer {

	public static final String COOKIE = "SID";

	/** One action: reads the request, works on the store, returns the reply body. */
	public interface Action {
		JsonObject run(Req r);
	}

	/** A parsed request: method, merged params (query + JSON or form body), session cookie. */
	public static class Req {
		public final String method;
		public final JsonObject p;
		public final Store store;
		final String cookie;
		String setCookie;

		Req(String method, JsonObject p, Store store, String cookie) {
			this.method = method; this.p = p; this.store = store; this.cookie = cookie;
		}

		/** A param as a trimmed string, "" when absent. */
		public String s(String key) {
			return Store.str(p, key).trim();
		}

		public int i(String key, int dflt) {
			try { return Integer.parseInt(s(key)); } catch (NumberFormatException e) { return dflt; }
		}

		/** The user of this request's session cookie, or null. */
		public Store.User sessionUser() {
			String id = cookie == null ? null : store.sessions.get(cookie);
			return id == null ? null : store.userById(id);
		}

		/** Starts a session for the user and sends its cookie. */
		public void login(Store.User u) {
			setCookie = UUID.randomUUID().toString().replace("-", "");
			store.sessions.put(setCookie, u.id);
		}
	}

	private final HttpServer http;
	private final Store store = new Store();
	private final Map<String, Action> actions = new HashMap<String, Action>();

	private ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		UserActions.register(this);
		ShopActions.register(this);
		DriverActions.register(this);
		DiningActions.register(this);
		GoodsActions.register(this);
		CenterActions.register(this);
		DiningUserActions.register(this);
		DiningActivityActions.register(this);
		RestaurantActions.register(this);
		DiningOrderActions.register(this);
		DiningMyOrderActions.register(this);
		DiningCenterActions.register(this);
	}

	public static ApiServer start(int port) {
		try {
			ApiServer s = new ApiServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the server stand-in", e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	public Store store() { return store; }

	/** Adds (or replaces) an action. */
	public void on(String action, Action a) { actions.put(action, a); }

	public Action action(String name) { return actions.get(name); }

	public static void main(String[] args) {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8045);
		System.out.println("server stand-in on 127.0.0.1:" + s.port());
	}

	// ---- envelopes and paging ----

	public static JsonObject reply(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}

	public static JsonObject ok(String msg) { return reply("1", msg); }

	public static JsonObject fail(String msg) { return reply("0", msg); }

	public static JsonObject ok(String msg, JsonElement data) {
		JsonObject o = ok(msg);
		o.add("data", data);
		return o;
	}

	/** Page `page` (1-based) of `page_size` rows; status 0 (with an empty data) when the page is empty. */
	public static <T> JsonObject page(Req r, List<T> all, Function<T, JsonElement> row, String emptyMsg) {
		int size = Math.max(1, r.i("page_size", 10)), page = Math.max(1, r.i("page", 1));
		JsonArray data = new JsonArray();
		for (int k = (page - 1) * size; k < all.size() && k < page * size; k++) data.add(row.apply(all.get(k)));
		JsonObject o = data.size() == 0 ? fail(emptyMsg) : ok("获取成功");
		o.add("data", data);
		return o;
	}

	/** Page `pageNow` (1-based, as the dining screens send it) of `size` rows. */
	public static <T> List<T> pageNow(Req r, List<T> rows, int size) {
		int page = Math.max(1, r.i("pageNow", 1));
		return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
	}

	// ---- plumbing ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "" : uri.getPath();
			if (path.startsWith("/upload/")) {
				serveImage(ex, path.substring("/upload/".length()));
				return;
			}
			JsonObject p = new JsonObject();
			parseForm(uri.getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
					p.add(e.getKey(), e.getValue());
			} else if (!text.isEmpty()) {
				parseForm(text, p);
			}
			String name = Store.str(p, "action");
			if (name.isEmpty()) name = path.substring(path.lastIndexOf('/') + 1);
			Action a = actions.get(name);
			if (a == null) {
				send(ex, 404, fail("unknown action: " + name));
				return;
			}
			Req r = new Req(ex.getRequestMethod(), p, store, cookie(ex));
			JsonObject out;
			synchronized (store) {
				out = a.run(r);
			}
			if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.setCookie + "; Path=/");
			send(ex, 200, out);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, fail("server error: " + e));
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String s, JsonObject into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
			into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String cookie(HttpExchange ex) {
		List<String> hs = ex.getRequestHeaders().get("Cookie");
		if (hs != null) for (String h : hs) for (String c : h.split(";")) {
			String t = c.trim();
			if (t.startsWith(COOKIE + "=")) return t.substring(COOKIE.length() + 1);
		}
		return null;
	}

	private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
		byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}

	/** An uploaded image, else a small generated PNG coloured after its name. */
	private void serveImage(HttpExchange ex, String name) throws IOException {
		byte[] b;
		synchronized (store) { b = store.uploads.get(name); }
		String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "image/png";
		if (b == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 64);
			g.setColor(Color.WHITE);
			g.fillRect(8, 28, 48, 8);
			g.dispose();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bo);
			b = bo.toByteArray();
			type = "image/png";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}
}
