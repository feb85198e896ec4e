/*
 * Server stand-in (stubs/server): the dining module's restaurant actions of a stand-in for the app's
 * back end, written from their callers (restaurants HomeFragment's filters and search,
 * GetCodeActivity, RestauDetailsActivity, RestauEvaluateActivity, WantEvaluateActivity; see
 * shared/gaps/restaurants-home.md §4). Restaurants and the filter options come from the data file
 * (Store.table: restaurants, districts, cuisines, themes, consumptions); favourites, reviews and
 * the reservations the seat status counts are rows of dining_favorites, dining_reviews and
 * dining_orders (row shapes in /work/dining.md).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RestaurantActions {

	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	private RestaurantActions() {}

	static void register(ApiServer s) {
		// indexTop {interfaceId "1" district | "2" cuisine | "3" theme | "4" spend, id, pageNow} -> data [index]
		s.on("indexService_indexTop", r -> {
			String id = r.s("id");
			Predicate<JsonObject> match;
			switch (r.s("interfaceId")) {
			case "1": match = t -> Store.str(t, "districtId").equals(id); break;
			case "2": match = t -> Store.str(t, "cuisineId").equals(id); break;
			case "3": match = t -> Store.str(t, "themeId").equals(id); break;
			case "4": {
				JsonObject c = Store.row(r.store.table("consumptions"), "consumptionId", id);
				if (c == null) return fail("没有该消费区间");
				double min = num(Store.str(c, "min"), 0), max = num(Store.str(c, "max"), Double.MAX_VALUE);
				match = t -> num(Store.str(t, "counts"), 0) >= min && num(Store.str(t, "counts"), 0) < max;
				break;
			}
			default: return fail("筛选条件错误");
			}
			JsonArray page = restaurants(r, match);
			return page.size() == 0 ? fail("没有更多数据了") : ok("获取成功", page);
		});

		// search {showName, pageNow} -> shops [index]: the restaurants whose name holds the words
		s.on("indexService_search", r -> {
			String q = r.s("showName").toLowerCase();
			if (q.isEmpty()) return fail("没有搜索条件");
			JsonArray page = restaurants(r, t -> Store.str(t, "shopName").toLowerCase().contains(q));
			JsonObject o = page.size() == 0 ? fail("没有找到相关餐厅") : ok("获取成功");
			o.add("shops", page);
			return o;
		});

		// shopList (no body) -> shops [{shopId, showName, address, coordX (longitude), coordY (latitude)}]
		s.on("indexService_shopList", r -> {
			JsonArray shops = new JsonArray();
			for (JsonObject t : r.store.table("restaurants")) {
				JsonObject o = new JsonObject();
				o.addProperty("shopId", Store.str(t, "id"));
				o.addProperty("showName", Store.str(t, "shopName"));
				o.addProperty("address", Store.str(t, "address"));
				o.addProperty("coordX", Store.str(t, "coordX"));
				o.addProperty("coordY", Store.str(t, "coordY"));
				shops.add(o);
			}
			JsonObject o = ok("获取成功");
			o.add("shops", shops);
			return o;
		});

		// restaurantDetails {id} -> shop: the restaurant with its offers
		s.on("indexService_restaurantDetails", r -> {
			JsonObject t = restaurant(r);
			if (t == null) return fail("该餐厅不存在");
			JsonObject o = ok("获取成功");
			o.add("shop", shop(r, t));
			return o;
		});

		// seatStatus {id, currentTime} -> seat_list [hall, private room]: {seatName, seatStatus "1" free |
		// "0" tight (a third of the tables or fewer left) | "-1" full, number_list (table sizes; absent when full)},
		// counting the tables reserved in dining_orders for that restaurant, date and area
		s.on("indexService_seatStatus", r -> {
			JsonObject t = restaurant(r);
			if (t == null) return fail("该餐厅不存在");
			String date = date(r.s("currentTime"));
			if (date == null) return fail("请选择用餐时间");
			JsonArray seats = new JsonArray();
			seats.add(seat(r, t, date, "大厅", "hallTables"));
			seats.add(seat(r, t, date, "包厢", "roomTables"));
			JsonObject o = ok("获取成功");
			o.add("seat_list", seats);
			return o;
		});

		// collection {id, userId}: 1 added, 2 already a favourite, 0 refused
		s.on("indexService_collection", r -> {
			if (r.store.userById(r.s("userId")) == null) return fail("请先登录");
			if (restaurant(r) == null) return fail("该餐厅不存在");
			for (JsonObject f : r.store.table("dining_favorites"))
				if (Store.str(f, "userId").equals(r.s("userId")) && Store.str(f, "shopId").equals(r.s("id")))
					return ApiServer.reply("2", "您已收藏过该餐厅");
			JsonObject f = new JsonObject();
			f.addProperty("id", r.store.newId());
			f.addProperty("userId", r.s("userId"));
			f.addProperty("shopId", r.s("id"));
			f.addProperty("time", Store.now());
			r.store.table("dining_favorites").add(f);
			return ok("收藏成功");
		});

		// evaluation {id, pageNow} -> evaluation_list [{userName, time, content, taste, service, environment}], newest first
		s.on("indexService_evaluation", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject e : r.store.table("dining_reviews"))
				if (Store.str(e, "shopId").equals(r.s("id"))) mine.add(0, e);
			JsonArray page = new JsonArray();
			for (JsonObject e : page(r, mine, x -> true)) page.add(e);
			JsonObject o = page.size() == 0 ? fail(r.i("pageNow", 1) > 1 ? "没有更多评价了" : "暂无评价") : ok("获取成功");
			o.add("evaluation_list", page);
			return o;
		});

		// toComment {userId, id, taste, environment, service ("1".."5"), content, time, orderId?,
		// image_list [{evaluationImage: Base64}] (at most 2)} -> 1 stored; the user's order named moves to 已评论
		s.on("indexService_toComment", r -> {
			User u = r.store.userById(r.s("userId"));
			if (u == null) return fail("请先登录");
			if (restaurant(r) == null) return fail("该餐厅不存在");
			if (r.s("content").isEmpty()) return fail("请输入评价内容");
			for (String k : new String[] { "taste", "environment", "service" })
				if (r.i(k, 0) < 1 || r.i(k, 0) > 5) return fail("请选择评分");
			JsonArray images = r.p.has("image_list") && r.p.get("image_list").isJsonArray()
					? r.p.getAsJsonArray("image_list") : new JsonArray();
			if (images.size() > 2) return fail("最多上传2张图片");
			String id = r.store.newId();
			JsonArray urls = new JsonArray();
			for (JsonElement e : images) {
				byte[] b;
				try {
					b = Base64.getMimeDecoder().decode(Store.str(e.getAsJsonObject(), "evaluationImage"));
				} catch (IllegalArgumentException ex) {
					return fail("图片格式错误");
				}
				String name = "review" + id + "_" + urls.size() + ".jpg";
				r.store.uploads.put(name, b);
				urls.add(Store.url(r.store.baseUrl, "/upload/" + name));
			}
			JsonObject e = new JsonObject();
			e.addProperty("id", id);
			e.addProperty("userId", u.id);
			e.addProperty("userName", u.mobile);
			e.addProperty("shopId", r.s("id"));
			e.addProperty("orderId", r.s("orderId"));
			e.addProperty("taste", r.s("taste"));
			e.addProperty("service", r.s("service"));
			e.addProperty("environment", r.s("environment"));
			e.addProperty("content", r.s("content"));
			e.addProperty("time", r.s("time").isEmpty() ? Store.now() : r.s("time"));
			e.add("images", urls);
			r.store.table("dining_reviews").add(e);
			JsonObject order = Store.row(r.store.table("dining_orders"), "orderId", r.s("orderId"));
			if (order != null && Store.str(order, "userId").equals(u.id)) order.addProperty("ordersStatus", "已评论");
			return ok("评价成功");
		});
	}

	/** The restaurants as places the geocoder knows: {name, address, lat, lng}. */
	static List<JsonObject> places(Store store) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject t : store.table("restaurants")) {
			JsonObject p = new JsonObject();
			p.addProperty("name", Store.str(t, "shopName"));
			p.addProperty("address", Store.str(t, "address"));
			p.addProperty("lat", num(Store.str(t, "coordY"), 0));
			p.addProperty("lng", num(Store.str(t, "coordX"), 0));
			out.add(p);
		}
		return out;
	}

	/** The restaurant of the request's `id`, or null. */
	private static JsonObject restaurant(Req r) {
		return Store.row(r.store.table("restaurants"), "id", r.s("id"));
	}

	/** Page `pageNow` (as many rows as the home list's page) of the rows that match. */
	private static List<JsonObject> page(Req r, List<JsonObject> rows, Predicate<JsonObject> match) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject t : rows) if (match.test(t)) all.add(t);
		return ApiServer.pageNow(r, all, DiningActions.PAGE_SIZE);
	}

	/** Page `pageNow` of the matching restaurants. */
	private static JsonArray restaurants(Req r, Predicate<JsonObject> match) {
		JsonArray out = new JsonArray();
		for (JsonObject t : page(r, r.store.table("restaurants"), match)) {
			out.add(shop(r, t));
		}
		return out;
	}

	/** A restaurant as sent: its row, with the image as a full URL. */
	private static JsonObject shop(Req r, JsonObject t) {
		JsonObject o = t.deepCopy();
		o.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(t, "imageName")));
		return o;
	}

	/** One area's seat state on `date`. */
	private static JsonObject seat(Req r, JsonObject t, String date, String area, String tablesKey) {
		int tables = (int) num(Store.str(t, tablesKey), 0), reserved = 0;
		for (JsonObject o : r.store.table("dining_orders"))
			if (Store.str(o, "shopId").equals(Store.str(t, "id")) && area.equals(Store.str(o, "seatName"))
					&& date.equals(date(Store.str(o, "currentTime"))) && !"-1".equals(Store.str(o, "status")))
				reserved += (int) num(Store.str(o, "tableCount"), 1);
		int free = tables - reserved;
		JsonObject s = new JsonObject();
		s.addProperty("seatName", area);
		s.addProperty("seatStatus", free <= 0 ? "-1" : free * 3 <= tables ? "0" : "1");
		if (free > 0) s.add("number_list", t.has("number_list") ? t.get("number_list") : new JsonArray());
		return s;
	}

	/** The first yyyy-M-d date in the text, as yyyy-MM-dd, or null. */
	static String date(String text) {
		Matcher m = DATE.matcher(text);
		if (!m.find()) return null;
		return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
	}

	private static double num(String s, double dflt) {
		try { return Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
	}
}
