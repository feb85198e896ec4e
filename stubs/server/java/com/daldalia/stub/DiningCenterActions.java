/*
 * Server stand-in (stubs/server): the dining centre's lists of a stand-in for the app's back end,
 * written from their callers (restaurants/center: Cate_Center_ReturnDis, Collent, Coupon,
 * Evaluate(_Details), Integral_one, MyChange; see shared/gaps restaurants-center §4). All read the
 * user's rows of the shared tables (row shapes in /work/dining.md): dining_returns, dining_favorites,
 * coupons, dining_reviews, dining_points, dining_exchanges; restaurant names and images come from
 * restaurants. Lists are newest first, DiningActions.PAGE_SIZE rows a page (`pageNow`); an empty
 * page answers status 0.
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
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

final class DiningCenterActions {

	private DiningCenterActions() {}

	static void register(ApiServer s) {
		// userService_returnDish {id, pageNow} -> data [{showName, updateTime, exChangeGreens [{imageName,
		// name, price, counts, updateType}]}]: the user's returned and exchanged dishes
		s.on("userService_returnDish", r -> list(r, "dining_returns", "data", "暂无退换菜记录", x -> {
			JsonObject o = new JsonObject();
			o.addProperty("showName", Store.str(shop(r, Store.str(x, "shopId")), "shopName"));
			o.addProperty("updateTime", Store.str(x, "updateTime"));
			JsonArray greens = new JsonArray();
			if (x.has("exChangeGreens")) for (JsonElement e : x.getAsJsonArray("exChangeGreens")) {
				JsonObject g = e.getAsJsonObject().deepCopy();
				g.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(g, "imageName")));
				greens.add(g);
			}
			o.add("exChangeGreens", greens);
			return o;
		}));

		// userService_collection {id, pageNow} -> collection [{id (the restaurant's), imageName, showName}]
		s.on("userService_collection", r -> list(r, "dining_favorites", "collection", "暂无收藏", x -> {
			JsonObject t = shop(r, Store.str(x, "shopId"));
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(x, "shopId"));
			o.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(t, "imageName")));
			o.addProperty("showName", Store.str(t, "shopName"));
			return o;
		}));

		// userService_cancelCollection {id, shopId}: the favourite is removed; 2 when it is not one
		s.on("userService_cancelCollection", r -> {
			for (Iterator<JsonObject> it = r.store.table("dining_favorites").iterator(); it.hasNext();) {
				JsonObject f = it.next();
				if (Store.str(f, "userId").equals(r.s("id")) && Store.str(f, "shopId").equals(r.s("shopId"))) {
					it.remove();
					return ok("已取消收藏");
				}
			}
			return ApiServer.reply("2", "该餐厅不在您的收藏中");
		});

		// userService_myCoupons {id, pageNow} -> myCoupon [the user's coupon rows]
		s.on("userService_myCoupons", r -> list(r, "coupons", "myCoupon", "暂无优惠券", x -> x));

		// userService_comment {id, pageNow} -> commentList [{id (the review's), imageName, showName}]
		s.on("userService_comment", r -> list(r, "dining_reviews", "commentList", "暂无评价", x -> {
			JsonObject t = shop(r, Store.str(x, "shopId"));
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(x, "id"));
			o.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(t, "imageName")));
			o.addProperty("showName", Store.str(t, "shopName"));
			return o;
		}));

		// userService_commentDetails {id (the review's)} -> commentDetails {showName, name0, name1, taste,
		// service, environment, content, shopContent (the restaurant's reply)}
		s.on("userService_commentDetails", r -> {
			JsonObject e = null;
			for (JsonObject x : r.store.table("dining_reviews")) if (Store.str(x, "id").equals(r.s("id"))) e = x;
			if (e == null) return fail("该评价不存在");
			JsonObject t = shop(r, Store.str(e, "shopId"));
			JsonObject d = new JsonObject();
			d.addProperty("showName", Store.str(t, "shopName"));
			d.addProperty("name0", Store.str(t, "name0"));
			d.addProperty("name1", Store.str(t, "name1"));
			for (String k : new String[] { "taste", "service", "environment", "content", "shopContent" })
				d.addProperty(k, Store.str(e, k));
			JsonObject o = ok("获取成功");
			o.add("commentDetails", d);
			return o;
		});

		// userService_integral {id, pageNow} -> integral {points (the user's), recordPoints [{changepoint,
		// changeTime, purpose}]}: the points changes of sign-ins, orders and exchanges (dining_points)
		s.on("userService_integral", r -> {
			User u = r.store.userById(r.s("id"));
			if (u == null) return fail("请先登录");
			List<JsonObject> changes = mine(r, "dining_points");
			changes.removeIf(p -> "0".equals(Store.str(p, "changepoint")));
			JsonArray records = new JsonArray();
			for (JsonObject p : ApiServer.pageNow(r, changes, DiningActions.PAGE_SIZE)) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "changepoint", "changeTime", "purpose" }) o.addProperty(k, Store.str(p, k));
				records.add(o);
			}
			if (records.size() == 0 && r.i("pageNow", 1) > 1) return fail("没有更多记录了");
			JsonObject integral = new JsonObject();
			integral.addProperty("points", String.valueOf(u.integral));
			integral.add("recordPoints", records);
			JsonObject o = ok("获取成功");
			o.add("integral", integral);
			return o;
		});

		// userService_myExchange {id, pageNow} -> myExchanges [{goodsImageName, goodsName, goodsMibi, exchangeTime}]
		s.on("userService_myExchange", r -> list(r, "dining_exchanges", "myExchanges", "暂无兑换记录", x -> {
			JsonObject o = new JsonObject();
			o.addProperty("goodsImageName", Store.url(r.store.baseUrl, Store.str(x, "goodsImageName")));
			for (String k : new String[] { "goodsName", "goodsMibi", "exchangeTime" }) o.addProperty(k, Store.str(x, k));
			return o;
		}));
	}

	/** Page `pageNow` of the user's rows of `table` as `key` []; status 0 when it is empty. */
	private static JsonObject list(Req r, String table, String key, String none, Function<JsonObject, JsonObject> row) {
		JsonArray out = new JsonArray();
		for (JsonObject x : ApiServer.pageNow(r, mine(r, table), DiningActions.PAGE_SIZE)) out.add(row.apply(x));
		JsonObject o = out.size() > 0 ? ok("获取成功") : fail(r.i("pageNow", 1) > 1 ? "没有更多了" : none);
		o.add(key, out);
		return o;
	}

	/** The rows of `table` whose userId is the request's `id`, newest (last added) first. */
	private static List<JsonObject> mine(Req r, String table) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject x : r.store.table(table)) if (!r.s("id").isEmpty() && r.s("id").equals(Store.str(x, "userId"))) out.add(0, x);
		return out;
	}

	/** The restaurant of `id` (null when there is none). */
	private static JsonObject shop(Req r, String id) {
		return Store.row(r.store.table("restaurants"), "id", id);
	}
}
