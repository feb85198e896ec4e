/*
 * Server stand-in (stubs/server): the shop-side actions of a stand-in for the app's back end, written
 * from their callers (mian.FragmentSelectActivity's tabs: location.LocationFragment, cart.CartFragment;
 * home.Activity.SearchHistoryActivity, location.Activity.PositionSearchActivity and MeConsultActivity,
 * the shop's details, reviews and questions in home.Activity), and the geocoder that the Baidu GeoCoder
 * stand-in asks (GET http://api.map.baidu.com/geocoder).
 *
 * Coordinates: the app sends an address's latitude as `longitude` and its longitude as `latitude`, and
 * reads a shop's `longitude` as the latitude (shared/gaps supermarket-core §6.12); this server keeps
 * that order on the wire and plain lat/lng inside.
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopActions {

	/** Shops within this many km of an address are "near" it. */
	static final double NEAR_KM = 10;
	/** A reverse geocode names the shop or address within this many km of the point. */
	static final double SAME_PLACE_KM = 0.1;

	private ShopActions() {}

	static void register(ApiServer s) {
		// geocoder ?address=&city= -> {status, lat, lng}; ?location=lat,lng -> {status, address}.
		// It knows the shops' and restaurants' addresses and the addresses users have searched or been located at.
		s.on("geocoder", r -> {
			List<JsonObject> places = new ArrayList<JsonObject>();
			for (JsonElement e : r.store.arr("shops")) places.add(e.getAsJsonObject());
			places.addAll(r.store.addressHistory);
			places.addAll(RestaurantActions.places(r.store));
			if (!r.s("location").isEmpty()) {
				String[] ll = r.s("location").split(",");
				double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
				JsonObject best = null;
				for (JsonObject p : places)
					if (km(p, lat, lng) <= SAME_PLACE_KM && (best == null || km(p, lat, lng) < km(best, lat, lng))) best = p;
				if (best == null) return fail("未找到该位置");
				JsonObject o = ok("获取成功");
				o.addProperty("address", Store.str(best, "address"));
				return o;
			}
			String q = r.s("address");
			if (q.isEmpty()) return fail("请输入地址");
			for (JsonObject p : places) {
				String a = Store.str(p, "address");
				if (a.equals(q) || a.contains(q) || q.contains(a) || Store.str(p, "name").equals(q)) {
					JsonObject o = ok("获取成功");
					o.add("lat", p.get("lat"));
					o.add("lng", p.get("lng"));
					return o;
				}
			}
			return fail("未找到该地址");
		});

		// user_address_history_add {user_id ("-1" anonymous), address, longitude (the latitude),
		// latitude (the longitude)} -> top-level id; the same user's same address keeps its id
		s.on("user_address_history_add", r -> {
			String user = r.s("user_id"), address = r.s("address");
			if (address.isEmpty()) return fail("地址不能为空");
			double lat, lng;
			try {
				lat = Double.parseDouble(r.s("longitude"));
				lng = Double.parseDouble(r.s("latitude"));
			} catch (NumberFormatException e) {
				return fail("位置信息错误");
			}
			JsonObject row = null;
			for (JsonObject h : r.store.addressHistory)
				if (!user.equals("-1") && user.equals(Store.str(h, "user_id")) && address.equals(Store.str(h, "address"))) row = h;
			if (row == null) {
				row = new JsonObject();
				row.addProperty("id", r.store.newId());
				row.addProperty("user_id", user);
				row.addProperty("address", address);
				r.store.addressHistory.add(row);
			}
			row.addProperty("lat", lat);
			row.addProperty("lng", lng);
			JsonObject o = ok("添加成功");
			o.addProperty("id", Store.str(row, "id"));
			return o;
		});

		// user_address_history_list {user_id} -> data[{id, address}], newest first; status 0 if none
		s.on("user_address_history_list", r -> {
			JsonArray data = new JsonArray();
			for (int k = r.store.addressHistory.size() - 1; k >= 0; k--) {
				JsonObject h = r.store.addressHistory.get(k);
				if (!r.s("user_id").equals(Store.str(h, "user_id"))) continue;
				JsonObject o = new JsonObject();
				o.addProperty("id", Store.str(h, "id"));
				o.addProperty("address", Store.str(h, "address"));
				data.add(o);
			}
			JsonObject o = data.size() == 0 ? fail("暂无搜索记录") : ok("获取成功");
			o.add("data", data);
			return o;
		});

		// supermarket_list_byaddress {page, page_size, address_id} -> data[shop] within NEAR_KM of the
		// address, nearest first, with its distance; status 0 when none
		s.on("supermarket_list_byaddress", r -> {
			JsonObject at = null;
			for (JsonObject h : r.store.addressHistory) if (r.s("address_id").equals(Store.str(h, "id"))) at = h;
			if (at == null) {
				JsonObject o = fail("请先选择地址");
				o.add("data", new JsonArray());
				return o;
			}
			final double lat = at.get("lat").getAsDouble(), lng = at.get("lng").getAsDouble();
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonElement e : r.store.arr("shops")) if (km(e.getAsJsonObject(), lat, lng) <= NEAR_KM) near.add(e.getAsJsonObject());
			near.sort(Comparator.comparingDouble(p -> km(p, lat, lng)));
			return ApiServer.page(r, near, p -> {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "sm_id", "name", "business_hours", "address", "grade" }) o.addProperty(k, Store.str(p, k));
				o.addProperty("distance", String.format("%.2fkm", km(p, lat, lng)));
				o.addProperty("longitude", String.format("%.6f", p.get("lat").getAsDouble()));
				o.addProperty("latitude", String.format("%.6f", p.get("lng").getAsDouble()));
				return o;
			}, "该地址附近没有加盟的超市");
		});

		// user_address_del {id}: the address (searched, located or a delivery address) is gone from the next list
		s.on("user_address_del", r -> {
			for (JsonObject h : r.store.addressHistory) if (r.s("id").equals(Store.str(h, "id"))) {
				r.store.addressHistory.remove(h);
				return ok("删除成功");
			}
			return fail("地址不存在");
		});

		// supermarket_detail {sm_id, user_id ("0" anonymous)} -> data: the shop with its review and
		// question counts; collect_status "1" while the user has not made it a favourite, else "0"
		s.on("supermarket_detail", r -> {
			JsonObject shop = r.store.find("shops", "sm_id", r.s("sm_id"));
			if (shop == null) return fail("超市不存在");
			JsonObject o = new JsonObject();
			for (String k : new String[] { "sm_id", "name", "notice", "address", "business_hours", "body" }) o.addProperty(k, Store.str(shop, k));
			o.addProperty("img", Store.url(r.store.baseUrl, Store.str(shop, "img")));
			o.addProperty("moblie", Store.str(shop, "mobile")); // (sic) as the app reads it
			o.addProperty("comment_sum", String.valueOf(ofShop(r.store.table("reviews"), r.s("sm_id")).size()));
			o.addProperty("consult_sum", String.valueOf(ofShop(r.store.table("consults"), r.s("sm_id")).size()));
			o.addProperty("collect_status", favourite(r.store, r.s("user_id"), r.s("sm_id")) == null ? "1" : "0");
			o.addProperty("longitude", String.format("%.6f", shop.get("lat").getAsDouble()));
			o.addProperty("latitude", String.format("%.6f", shop.get("lng").getAsDouble()));
			return ok("获取成功", o);
		});

		// sm_collect_add {sm_id, user_id}: the shop becomes one of the user's favourites {id, user_id, sm_id}
		s.on("sm_collect_add", r -> {
			if (r.store.userById(r.s("user_id")) == null) return fail("请先登录");
			if (r.store.find("shops", "sm_id", r.s("sm_id")) == null) return fail("超市不存在");
			if (favourite(r.store, r.s("user_id"), r.s("sm_id")) != null) return fail("已经收藏");
			JsonObject f = new JsonObject();
			f.addProperty("id", r.store.newId());
			f.addProperty("user_id", r.s("user_id"));
			f.addProperty("sm_id", r.s("sm_id"));
			r.store.table("favorites").add(f);
			return ok("收藏成功");
		});

		// sm_comment_list {sm_id, page, page_size, grade ("0" all, else "5" good, "3" middle, "1" bad)}
		// -> data[{username, name (the review), addtime, grade}], newest first
		s.on("sm_comment_list", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : ofShop(r.store.table("reviews"), r.s("sm_id")))
				if (r.s("grade").equals("0") || r.s("grade").equals(Store.str(c, "grade"))) rows.add(c);
			return ApiServer.page(r, rows, c -> {
				JsonObject o = new JsonObject();
				o.addProperty("username", Store.str(c, "anonymity").equals("2") ? "匿名用户" : who(r.store, c));
				for (String k : new String[] { "name", "addtime", "grade" }) o.addProperty(k, Store.str(c, k));
				return o;
			}, "暂无评价");
		});

		// sm_consult_list {sm_id, page, page_size, category_id ("0" all, "1" quality, "2" delivery,
		// "3" service)} -> data[{username, addtime, name (the question), reply}], newest first
		s.on("sm_consult_list", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : ofShop(r.store.table("consults"), r.s("sm_id")))
				if (r.s("category_id").equals("0") || r.s("category_id").equals(Store.str(c, "category_id"))) rows.add(c);
			return ApiServer.page(r, rows, c -> {
				JsonObject o = new JsonObject();
				o.addProperty("username", who(r.store, c));
				for (String k : new String[] { "addtime", "name", "reply" }) o.addProperty(k, Store.str(c, k));
				return o;
			}, "暂无咨询");
		});

		// sm_consult_add {sm_id, user_id, category_id ("0"-"3"), name}: a question to the shop
		// {id, user_id, sm_id, category_id, category, name, reply "", addtime}
		s.on("sm_consult_add", r -> {
			if (r.store.userById(r.s("user_id")) == null) return fail("请先登录");
			if (r.store.find("shops", "sm_id", r.s("sm_id")) == null) return fail("超市不存在");
			if (!r.s("category_id").matches("[0-3]")) return fail("请选择咨询类型");
			if (r.s("name").isEmpty()) return fail("请输入咨询内容");
			JsonObject c = new JsonObject();
			c.addProperty("id", r.store.newId());
			c.addProperty("user_id", r.s("user_id"));
			c.addProperty("sm_id", r.s("sm_id"));
			c.addProperty("category_id", r.s("category_id"));
			c.addProperty("category", CATEGORIES[Integer.parseInt(r.s("category_id"))]);
			c.addProperty("name", r.s("name"));
			c.addProperty("reply", "");
			c.addProperty("addtime", Store.now());
			r.store.table("consults").add(c);
			return ok("咨询成功");
		});

		// user_cart_list {user_id} -> smdata[{sm_id, sm_name, sm_type, total_price, total_number,
		// cmdata[{id, sm_id, cm_name, cm_img, cm_price, unit, number, type}]}], one per shop, nothing
		// selected ("1", totals "0"); status 0 when the cart is empty
		s.on("user_cart_list", r -> {
			Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
			for (JsonObject c : r.store.carts) {
				if (!r.s("user_id").equals(Store.str(c, "user_id"))) continue;
				String sm = Store.str(c, "sm_id");
				JsonObject shop = shops.get(sm);
				if (shop == null) {
					shop = new JsonObject();
					shop.addProperty("sm_id", sm);
					shop.addProperty("sm_name", Store.str(r.store.find("shops", "sm_id", sm), "name"));
					shop.addProperty("sm_type", "1");
					shop.addProperty("total_price", "0");
					shop.addProperty("total_number", "0");
					shop.add("cmdata", new JsonArray());
					shops.put(sm, shop);
				}
				JsonObject g = r.store.find("goods", "id", Store.str(c, "commodity_id"));
				JsonObject cm = new JsonObject();
				cm.addProperty("id", Store.str(c, "id"));
				cm.addProperty("sm_id", sm);
				cm.addProperty("cm_name", Store.str(g, "name"));
				cm.addProperty("cm_img", Store.url(r.store.baseUrl, Store.str(g, "img")));
				cm.addProperty("cm_price", Store.money(new BigDecimal(Store.str(g, "price"))));
				cm.addProperty("unit", Store.str(g, "unit"));
				cm.addProperty("number", Store.str(c, "number"));
				cm.addProperty("type", "1");
				shop.getAsJsonArray("cmdata").add(cm);
			}
			JsonArray smdata = new JsonArray();
			for (JsonObject shop : shops.values()) smdata.add(shop);
			JsonObject o = smdata.size() == 0 ? fail("购物车为空") : ok("获取成功");
			o.add("smdata", smdata);
			return o;
		});
	}

	/** Question categories by category_id, as MeConsultActivity offers them. */
	static final String[] CATEGORIES = { "全部", "质量", "配送", "服务" };

	/** The shop's rows of a list, newest (last added) first. */
	static List<JsonObject> ofShop(List<JsonObject> all, String smId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : all) if (smId.equals(Store.str(c, "sm_id"))) out.add(0, c);
		return out;
	}

	/** The user's favourite row of the shop, or null. */
	static JsonObject favourite(Store st, String userId, String smId) {
		for (JsonObject f : st.table("favorites")) if (userId.equals(Store.str(f, "user_id")) && smId.equals(Store.str(f, "sm_id"))) return f;
		return null;
	}

	/** The writer of a row as others see them: the mobile number with its middle hidden. */
	static String who(Store st, JsonObject row) {
		Store.User u = st.userById(Store.str(row, "user_id"));
		return u == null ? "" : u.mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2");
	}

	/** Distance in km from a place {lat, lng} to (lat, lng). */
	static double km(JsonObject p, double lat, double lng) {
		double la1 = Math.toRadians(p.get("lat").getAsDouble()), la2 = Math.toRadians(lat);
		double dLa = la2 - la1, dLo = Math.toRadians(lng - p.get("lng").getAsDouble());
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
