/*
 * Server stand-in (stubs/server): the dining module's activities and points-goods actions of a
 * stand-in for the app's back end, written from their callers (restaurants ActiveFragment,
 * Activity_Details_Activity, ExchangeFragment, center Cate_Center_Integral_Exchange_Activity; see
 * shared/gaps restaurants-home §4, restaurants-center §4). Tables: activities and points_goods
 * (from the seed file), dining_exchanges (the exchanges made) and dining_points (the points
 * history; a user's points are Store.User.integral, shared with the shop).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DiningActivityActions {

	/** Rows per page of the activities and the points goods. */
	static final int PAGE_SIZE = 10;

	private DiningActivityActions() {}

	static void register(ApiServer s) {
		// indexService_memberActivity {pageNow} -> member_list[{id, title, imageName, date}];
		// status 0 when the page is empty
		s.on("indexService_memberActivity", r -> activities(r, r.store.table("activities")));

		// indexService_queryActivityByStatus {pageNow, status "-1" all | "0" ended | "1" ongoing}
		// -> member_list, the activities of that status (their dates against today)
		s.on("indexService_queryActivityByStatus", r -> {
			String status = r.s("status"), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject a : r.store.table("activities")) {
				boolean ended = Store.str(a, "endTime").compareTo(today) < 0;
				boolean ongoing = !ended && Store.str(a, "beginTime").compareTo(today) <= 0;
				if ("-1".equals(status) || "0".equals(status) && ended || "1".equals(status) && ongoing) rows.add(a);
			}
			return activities(r, rows);
		});

		// indexService_activityDetail {activityId} -> activity{title, date, content}
		s.on("indexService_activityDetail", r -> {
			for (JsonObject a : r.store.table("activities")) {
				if (!Store.str(a, "id").equals(r.s("activityId"))) continue;
				JsonObject o = ok("获取成功");
				o.add("activity", activity(a));
				return o;
			}
			return fail("活动不存在");
		});

		// indexService_integralExchange {pageNow} -> ecchange_list[{goodsId, goodsName, goodsMibi,
		// goodsImageName}] (the key spelled as the app reads it); status 0 when the page is empty
		s.on("indexService_integralExchange", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject g : ApiServer.pageNow(r, r.store.table("points_goods"), PAGE_SIZE)) {
				JsonObject o = g.deepCopy();
				o.addProperty("goodsImageName", Store.url(r.store.baseUrl, Store.str(g, "goodsImageName")));
				list.add(o);
			}
			if (list.size() == 0) return fail(r.i("pageNow", 1) <= 1 ? "暂无兑换商品" : "没有更多商品了");
			JsonObject o = ok("获取成功");
			o.add("ecchange_list", list);
			return o;
		});

		// indexService_immediatelyExchange {id (user), goodsId, realName, telePhone, location, typeId
		// (the time, "yyyy-MM-dd HH:mm:ss")}: lowers the user's points by the goods' points and records
		// the exchange (dining_exchanges) and the points change (dining_points); status 2 when the
		// points are short
		s.on("indexService_immediatelyExchange", r -> {
			User u = r.store.userById(r.s("id"));
			if (u == null) return fail("请先登录");
			JsonObject goods = null;
			for (JsonObject g : r.store.table("points_goods")) if (Store.str(g, "goodsId").equals(r.s("goodsId"))) goods = g;
			if (goods == null) return fail("商品不存在");
			int cost = Integer.parseInt(Store.str(goods, "goodsMibi"));
			if (u.integral < cost) return ApiServer.reply("2", "积分不足，还差" + (cost - u.integral) + "积分");
			u.integral -= cost;
			String time = r.s("typeId").isEmpty() ? Store.now() : r.s("typeId");
			JsonObject e = new JsonObject();
			e.addProperty("id", r.store.newId());
			e.addProperty("userId", u.id);
			for (String k : new String[] { "goodsId", "goodsName", "goodsMibi", "goodsImageName" }) e.addProperty(k, Store.str(goods, k));
			for (String k : new String[] { "realName", "telePhone", "location" }) e.addProperty(k, r.s(k));
			e.addProperty("exchangeTime", time);
			r.store.table("dining_exchanges").add(e);
			JsonObject p = new JsonObject();
			p.addProperty("id", r.store.newId());
			p.addProperty("userId", u.id);
			p.addProperty("coin", "0");
			p.addProperty("changepoint", String.valueOf(-cost));
			p.addProperty("changeTime", time);
			p.addProperty("purpose", "积分兑换：" + Store.str(goods, "goodsName"));
			r.store.table("dining_points").add(p);
			return ok("兑换成功，剩余" + u.integral + "积分");
		});
	}

	/** The page pageNow of the activities rows as member_list; status 0 when it is empty. */
	private static JsonObject activities(Req r, List<JsonObject> rows) {
		JsonArray list = new JsonArray();
		for (JsonObject a : ApiServer.pageNow(r, rows, PAGE_SIZE)) {
			JsonObject o = activity(a);
			o.addProperty("id", Store.str(a, "id"));
			o.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(a, "imageName")));
			list.add(o);
		}
		if (list.size() == 0) return fail(r.i("pageNow", 1) <= 1 ? "暂无活动" : "没有更多活动了");
		JsonObject o = ok("获取成功");
		o.add("member_list", list);
		return o;
	}

	/** {title, date (begin 至 end), content} of an activities row. */
	private static JsonObject activity(JsonObject a) {
		JsonObject o = new JsonObject();
		o.addProperty("title", Store.str(a, "title"));
		o.addProperty("date", Store.str(a, "beginTime") + " 至 " + Store.str(a, "endTime"));
		o.addProperty("content", Store.str(a, "content"));
		return o;
	}
}
