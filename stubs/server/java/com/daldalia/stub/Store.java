/*
 * Server stand-in (stubs/server): the in-memory data of a stand-in for the app's back end,
 * written from the app's callers (see shared/gaps). Seeded from the class-path file /seed.json;
 * reset() brings it back to the seed.
 */
package com.daldalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** A registered user; money and points kept as numbers, sent as strings. */
	public static class User {
		public String id, mobile, password, cnname = "", sex = "", birthdate = "", img = "";
		public int integral;
		public BigDecimal remaining = BigDecimal.ZERO;

		public JsonObject toJson(String baseUrl) {
			JsonObject o = new JsonObject();
			o.addProperty("user_id", id);
			o.addProperty("username", mobile);
			o.addProperty("mobile", mobile);
			o.addProperty("cnname", cnname);
			o.addProperty("sex", sex);
			o.addProperty("birthdate", birthdate);
			o.addProperty("img", url(baseUrl, img));
			o.addProperty("integral", String.valueOf(integral));
			o.addProperty("remaining", money(remaining));
			return o;
		}
	}

	/** A withdrawal request; state "1" pending (the amount is held off the balance). */
	public static class Withdrawal {
		public String id, userId, time, money, remark, state = "1";
	}

	public static final SecureRandom RANDOM = new SecureRandom();

	/** The whole seed file, for lists later actions read as they are (shops, goods...). */
	public JsonObject seed;
	public String baseUrl, phone, agreement;
	public final List<User> users = new ArrayList<User>();
	public final Map<String, String> sessions = new HashMap<String, String>(); // cookie -> user id
	public final Map<String, String> smsCodes = new HashMap<String, String>(); // mobile -> last code
	public final List<String> pictures = new ArrayList<String>();
	public final List<JsonObject> orders = new ArrayList<JsonObject>();
	public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	/** Searched or located addresses {id, user_id ("-1" anonymous), address, lat, lng}. */
	public final List<JsonObject> addressHistory = new ArrayList<JsonObject>();
	/** Cart rows {id, user_id, sm_id, commodity_id, number}. */
	public final List<JsonObject> carts = new ArrayList<JsonObject>();
	/** Driver applications as FillApplyActivity sent them, with an id. */
	public final List<JsonObject> driverApplications = new ArrayList<JsonObject>();
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>(); // name -> image
	/** Rows that later actions keep by name (see table()). */
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private int nextId;

	public Store() {
		reset();
	}

	public synchronized void reset() {
		try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(r).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("seed.json not on the class path", e);
		}
		users.clear(); sessions.clear(); smsCodes.clear(); pictures.clear();
		orders.clear(); withdrawals.clear(); uploads.clear(); addressHistory.clear(); carts.clear();
		tables.clear(); driverApplications.clear();
		nextId = 1000;
		baseUrl = str(seed, "base_url");
		phone = str(seed, "phone");
		agreement = str(seed, "agreement");
		for (JsonElement e : arr("pictures")) pictures.add(e.getAsString());
		for (JsonElement e : arr("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = str(o, "id"); u.mobile = str(o, "mobile"); u.password = str(o, "password");
			u.cnname = str(o, "cnname"); u.sex = str(o, "sex"); u.birthdate = str(o, "birthdate");
			u.img = str(o, "img");
			u.integral = Integer.parseInt(str(o, "integral").isEmpty() ? "0" : str(o, "integral"));
			u.remaining = new BigDecimal(str(o, "remaining").isEmpty() ? "0" : str(o, "remaining"));
			users.add(u);
		}
		for (JsonElement e : arr("orders")) orders.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr("carts")) carts.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr("withdrawals")) {
			JsonObject o = e.getAsJsonObject();
			Withdrawal w = new Withdrawal();
			w.id = str(o, "id"); w.userId = str(o, "user_id"); w.time = str(o, "time");
			w.money = str(o, "money"); w.remark = str(o, "remark"); w.state = str(o, "state");
			withdrawals.add(w);
		}
	}

	/** The rows kept under `name`, starting as copies of the seed's array of that name (or none). */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JsonObject>();
			for (JsonElement e : arr(name)) t.add(e.getAsJsonObject().deepCopy());
			tables.put(name, t);
		}
		return t;
	}

	public JsonArray arr(String key) {
		return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	public User userById(String id) {
		for (User u : users) if (u.id.equals(id)) return u;
		return null;
	}

	public User userByMobile(String mobile) {
		for (User u : users) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	public User addUser(String mobile, String password) {
		User u = new User();
		u.id = newId(); u.mobile = mobile; u.password = password;
		users.add(u);
		return u;
	}

	public String newSmsCode(String mobile) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(mobile, code);
		return code;
	}

	public List<JsonObject> ordersOf(String userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : orders) if (userId.equals(str(o, "user_id"))) out.add(o);
		return out;
	}

	public List<Withdrawal> withdrawalsOf(String userId) {
		List<Withdrawal> out = new ArrayList<Withdrawal>();
		for (Withdrawal w : withdrawals) if (w.userId.equals(userId)) out.add(0, w); // newest first
		return out;
	}

	/** The seed row of `key` (shops, goods...) whose `idKey` is `id`, or null. */
	public JsonObject find(String key, String idKey, String id) {
		for (JsonElement e : arr(key)) if (id.equals(str(e.getAsJsonObject(), idKey))) return e.getAsJsonObject();
		return null;
	}

	/** The first of the rows whose `key` is `value`, or null. */
	public static JsonObject row(List<JsonObject> rows, String key, String value) {
		for (JsonObject t : rows) if (str(t, key).equals(value)) return t;
		return null;
	}

	/** The time now as the app shows times ("yyyy-MM-dd HH:mm:ss"). */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A path on the server (/upload/x.png) as the absolute URL the app loads; "" stays "". */
	public static String url(String baseUrl, String path) {
		return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
	}

	public static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
