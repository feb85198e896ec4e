/*
 * Server stand-in (stubs/server): the dining "my orders" actions of a stand-in for the app's back
 * end, written from their callers (restaurants.center Cate_Center_AllOrder_Activity, OrderVargeltabl,
 * Order_ReturnDis, Go_Money, Food_Return, AnotherVeg, OrderReturnVergltable; restaurants.home
 * ScanActivity and CouponActivity; see shared/gaps/restaurants-center.md §4). They list, cancel,
 * delete, bind to a table and change the rows of dining_orders (made by DiningOrderActions), record
 * returns and exchanges in dining_returns and pick from coupons (row shapes in /work/dining.md).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;
import static com.daldalia.stub.DiningOrderActions.count;

import com.daldalia.stub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class DiningMyOrderActions {

	static final int PAGE_SIZE = 10;

	/** States in which an order can still be changed (dishes added, exchanged, returned) or cancelled. */
	private static final List<String> OPEN = Arrays.asList("仅订桌", "未付款", "付完预付款");

	private static final BigDecimal PREPAY = new BigDecimal("0.3");

	private DiningMyOrderActions() {}

	static void register(ApiServer s) {
		// myOrders {id (user), pageNow, interfaceId 1 all / 2 paid / 3 unpaid / 4 refund} -> order_list
		s.on("userService_myOrders", r -> {
			if (r.store.userById(r.s("id")) == null) return fail("请先登录");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject o : r.store.table("dining_orders"))
				if (Store.str(o, "userId").equals(r.s("id")) && inTab(r, o, r.s("interfaceId"))) rows.add(o);
			rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
			return orderList(r, rows, "暂无订单");
		});

		// searchByOrderNumber {orderNumber, pageNow} -> order_list: the order of that number
		s.on("userService_searchByOrderNumber", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			JsonObject o = Store.row(r.store.table("dining_orders"), "orderNumber", r.s("orderNumber"));
			if (o != null) rows.add(o);
			return orderList(r, rows, "没有找到该订单");
		});

		// delOrders {orderId}: an open order is cancelled, a closed one deleted
		s.on("userService_delOrders", r -> {
			JsonObject o = Store.row(r.store.table("dining_orders"), "orderId", r.s("orderId"));
			if (o == null) return fail("订单不存在");
			if (OPEN.contains(Store.str(o, "ordersStatus"))) {
				o.addProperty("ordersStatus", "订单取消");
				return ok("订单已取消");
			}
			r.store.table("dining_orders").remove(o);
			return ok("订单已删除");
		});

		// orderOnlyDetail {orderId} -> data: the order (Desk, and the Order_Ver of the detail screens)
		s.on("userService_orderOnlyDetail", r -> {
			JsonObject o = Store.row(r.store.table("dining_orders"), "orderId", r.s("orderId"));
			if (o == null) return fail("订单不存在");
			JsonObject d = new JsonObject();
			for (String k : new String[] { "orderId", "personCount", "customer", "phone", "orderNumber", "totalMoney", "prepayments", "greensSize" })
				d.addProperty(k, Store.str(o, k));
			d.addProperty("style", Store.str(o, "seatName"));
			d.addProperty("tablePersonCount", tableType(o));
			d.addProperty("tableCount", Store.str(o, "tableCount").isEmpty() ? "1" : Store.str(o, "tableCount"));
			d.addProperty("repastDate", Store.str(o, "currentTime"));
			d.addProperty("shopName", Store.str(shop(r, o), "shopName"));
			d.addProperty("orderStatus", Store.str(o, "ordersStatus"));
			d.addProperty("remainningMoney", Store.money(remaining(o)));
			d.add("orderGreens", lines(r, o));
			return ok("获取成功", d);
		});

		// scanTwoDimensionCode {tableId, shopId, orderId, pageNow}: seats an open order at a table of its restaurant
		s.on("indexService_scanTwoDimensionCode", r -> {
			JsonObject o = Store.row(r.store.table("dining_orders"), "orderId", r.s("orderId"));
			if (o == null) return fail("订单不存在");
			if (!Store.str(o, "shopId").equals(r.s("shopId"))) return fail("餐厅与订单不匹配");
			if (!OPEN.contains(Store.str(o, "ordersStatus"))) return fail("该订单不能点菜");
			JsonObject shop = shop(r, o);
			int table = count(r.s("tableId"));
			if (table < 1 || table > count(Store.str(shop, "hallTables")) + count(Store.str(shop, "roomTables"))) return fail("桌位号不存在");
			o.addProperty("tableId", String.valueOf(table));
			return ok("扫码成功");
		});

		// addFood {orderId, food_list [{id, counts}]}: the dishes join the order
		s.on("userService_addFood", r -> {
			JsonObject o = Store.row(r.store.table("dining_orders"), "orderId", r.s("orderId"));
			if (o == null) return fail("订单不存在");
			if (!OPEN.contains(Store.str(o, "ordersStatus"))) return fail("该订单不能加菜");
			List<JsonObject> food = food(r, o);
			if (food == null) return fail(error(r, o));
			JsonArray lines = o.getAsJsonArray("shoppingCarInfo_list");
			for (JsonObject f : food) {
				JsonObject line = Store.row(toList(lines), "greensId", Store.str(f, "greensId"));
				if (line != null) {
					line.addProperty("counts", String.valueOf(count(Store.str(line, "counts")) + count(Store.str(f, "counts"))));
				} else {
					f.addProperty("shoppingCarInfoId", r.store.newId());
					lines.add(f);
				}
			}
			o.addProperty("carStatus", "1");
			if ("仅订桌".equals(Store.str(o, "ordersStatus"))) o.addProperty("ordersStatus", "未付款");
			totals(o);
			return ok("加菜成功");
		});

		// forVegetables {shoppingCarInfoId, food_list [{id, counts}]}: one line of an order becomes another dish
		s.on("userService_forVegetables", r -> {
			JsonObject o = orderOfLine(r);
			if (o == null) return fail("该菜品不存在");
			if (!OPEN.contains(Store.str(o, "ordersStatus"))) return fail("该订单不能换菜");
			List<JsonObject> food = food(r, o);
			if (food == null) return fail(error(r, o));
			if (food.size() != 1) return fail("一次只能换一道菜");
			JsonObject line = Store.row(toList(o.getAsJsonArray("shoppingCarInfo_list")), "shoppingCarInfoId", r.s("shoppingCarInfoId"));
			record(r, o, line, Store.str(line, "counts"), "换菜");
			for (String k : new String[] { "greensId", "name", "price", "imageName", "counts" })
				line.addProperty(k, Store.str(food.get(0), k));
			totals(o);
			return ok("换菜成功");
		});

		// foodBackPage {shoppingCarInfoId} -> shoppingCarInfos {name, shoppingCarInfoId, counts}
		s.on("userService_foodBackPage", r -> {
			JsonObject o = orderOfLine(r);
			if (o == null) return fail("该菜品不存在");
			JsonObject line = Store.row(toList(o.getAsJsonArray("shoppingCarInfo_list")), "shoppingCarInfoId", r.s("shoppingCarInfoId"));
			JsonObject info = new JsonObject();
			for (String k : new String[] { "name", "shoppingCarInfoId", "counts" }) info.addProperty(k, Store.str(line, k));
			JsonObject reply = ok("获取成功");
			reply.add("shoppingCarInfos", info);
			return reply;
		});

		// foodBack {shoppingCarInfoId, count}: returns that many portions of the line
		s.on("userService_foodBack", r -> {
			JsonObject o = orderOfLine(r);
			if (o == null) return fail("该菜品不存在");
			if (!OPEN.contains(Store.str(o, "ordersStatus"))) return fail("该订单不能退菜");
			JsonArray lines = o.getAsJsonArray("shoppingCarInfo_list");
			JsonObject line = Store.row(toList(lines), "shoppingCarInfoId", r.s("shoppingCarInfoId"));
			int has = count(Store.str(line, "counts"));
			int back = count(r.s("count"));
			if (back < 1 || back > has) return fail("退菜份数有误");
			record(r, o, line, String.valueOf(back), "退菜");
			if (back == has) lines.remove(line);
			else line.addProperty("counts", String.valueOf(has - back));
			totals(o);
			return ok("退菜成功");
		});

		// useCoupons {userId, totalMoney, pageNow} -> couponList: the user's coupons valid today for that total
		s.on("userService_useCoupons", r -> {
			if (r.store.userById(r.s("userId")) == null) return fail("请先登录");
			BigDecimal total = money(r.s("totalMoney"));
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : r.store.table("coupons"))
				if (Store.str(c, "userId").equals(r.s("userId")) && Store.str(c, "endTime").compareTo(today) >= 0
						&& money(Store.str(c, "limitMoney")).compareTo(total) <= 0) rows.add(c);
			JsonArray page = new JsonArray();
			for (JsonObject c : ApiServer.pageNow(r, rows, PAGE_SIZE)) page.add(c);
			if (page.size() == 0) return fail(r.i("pageNow", 1) > 1 ? "没有更多优惠券了" : "暂无可用优惠券");
			JsonObject reply = ok("获取成功");
			reply.add("couponList", page);
			return reply;
		});
	}

	/** Whether the order belongs in the my-orders tab of that interfaceId. */
	private static boolean inTab(Req r, JsonObject o, String tab) {
		String state = Store.str(o, "ordersStatus");
		switch (tab) {
		case "2": return Arrays.asList("付完预付款", "待评论", "已评论").contains(state);
		case "3": return "未付款".equals(state);
		case "4":
			for (JsonObject b : r.store.table("dining_returns"))
				if (Store.str(b, "orderId").equals(Store.str(o, "orderId"))
						&& "退菜".equals(Store.str(b.getAsJsonArray("exChangeGreens").get(0).getAsJsonObject(), "updateType"))) return true;
			return false;
		default: return true;
		}
	}

	/** A page of orders as the order list reads them (AllOrder), or status 0 with `none`. */
	private static JsonObject orderList(Req r, List<JsonObject> rows, String none) {
		JsonArray list = new JsonArray();
		for (JsonObject o : ApiServer.pageNow(r, rows, PAGE_SIZE)) {
			JsonObject shop = shop(r, o);
			JsonObject a = new JsonObject();
			a.addProperty("id", Store.str(o, "shopId"));
			for (String k : new String[] { "orderId", "orderNumber", "carStatus", "ordersStatus", "totalMoney", "greensSize" })
				a.addProperty(k, Store.str(o, k));
			a.addProperty("showName", Store.str(shop, "shopName"));
			a.addProperty("shopImageName", Store.url(r.store.baseUrl, Store.str(shop, "imageName")));
			a.addProperty("style", tableType(o));
			a.addProperty("repastDate", Store.str(o, "currentTime"));
			a.add("shoppingCarInfo_list", lines(r, o));
			list.add(a);
		}
		if (list.size() == 0) return fail(r.i("pageNow", 1) > 1 ? "没有更多订单了" : none);
		JsonObject reply = ok("获取成功");
		reply.add("order_list", list);
		return reply;
	}

	/** The order's dish lines with their pictures as URLs. */
	private static JsonArray lines(Req r, JsonObject o) {
		JsonArray out = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("shoppingCarInfo_list")) {
			JsonObject l = e.getAsJsonObject().deepCopy();
			l.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(l, "imageName")));
			out.add(l);
		}
		return out;
	}

	/** The table size booked ("4人桌", "6人包厢"), "" at a scanned table. */
	private static String tableType(JsonObject o) {
		String style = Store.str(o, "style");
		if (style.isEmpty()) return "";
		return style + ("包厢".equals(Store.str(o, "seatName")) ? "人包厢" : "人桌");
	}

	/** What is still to pay: all of it before the prepayment, the rest after it, nothing once paid. */
	private static BigDecimal remaining(JsonObject o) {
		String state = Store.str(o, "ordersStatus");
		BigDecimal total = money(Store.str(o, "totalMoney"));
		if ("付完预付款".equals(state)) return total.subtract(money(Store.str(o, "prepayments")));
		return OPEN.contains(state) ? total : BigDecimal.ZERO;
	}

	/** New totals after the lines changed; the prepayment follows them until it is paid. */
	private static void totals(JsonObject o) {
		BigDecimal total = BigDecimal.ZERO;
		JsonArray lines = o.getAsJsonArray("shoppingCarInfo_list");
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			total = total.add(money(Store.str(l, "price")).multiply(BigDecimal.valueOf(count(Store.str(l, "counts")))));
		}
		o.addProperty("totalMoney", Store.money(total));
		o.addProperty("greensSize", String.valueOf(lines.size()));
		if ("未付款".equals(Store.str(o, "ordersStatus")) && Store.str(o, "tableId").isEmpty() && !Store.str(o, "seatName").isEmpty())
			o.addProperty("prepayments", Store.money(total.multiply(PREPAY)));
	}

	/** The request's food_list as new lines of the order's restaurant, or null when it is empty or wrong. */
	private static List<JsonObject> food(Req r, JsonObject o) {
		JsonElement food = r.p.get("food_list");
		if (food == null || !food.isJsonArray() || food.getAsJsonArray().size() == 0) return null;
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : food.getAsJsonArray()) {
			JsonObject f = e.getAsJsonObject();
			JsonObject dish = Store.row(r.store.table("dishes"), "id", Store.str(f, "id"));
			if (dish == null || !Store.str(dish, "shopId").equals(Store.str(o, "shopId")) || count(Store.str(f, "counts")) < 1) return null;
			JsonObject line = new JsonObject();
			line.addProperty("greensId", Store.str(dish, "id"));
			for (String k : new String[] { "name", "price", "imageName" }) line.addProperty(k, Store.str(dish, k));
			line.addProperty("counts", String.valueOf(count(Store.str(f, "counts"))));
			out.add(line);
		}
		return out;
	}

	/** Why food() refused the request's food_list. */
	private static String error(Req r, JsonObject o) {
		JsonElement food = r.p.get("food_list");
		return food == null || !food.isJsonArray() || food.getAsJsonArray().size() == 0 ? "请至少选择一样菜" : "菜品有误";
	}

	/** Keeps a return or an exchange of `counts` portions of the line in dining_returns. */
	private static void record(Req r, JsonObject o, JsonObject line, String counts, String type) {
		JsonObject g = new JsonObject();
		for (String k : new String[] { "imageName", "name", "price" }) g.addProperty(k, Store.str(line, k));
		g.addProperty("counts", counts);
		g.addProperty("updateType", type);
		JsonArray greens = new JsonArray();
		greens.add(g);
		JsonObject b = new JsonObject();
		b.addProperty("id", r.store.newId());
		for (String k : new String[] { "userId", "orderId", "shopId" }) b.addProperty(k, Store.str(o, k));
		b.addProperty("updateTime", Store.now());
		b.add("exChangeGreens", greens);
		r.store.table("dining_returns").add(b);
	}

	/** The order holding the request's shoppingCarInfoId, or null. */
	private static JsonObject orderOfLine(Req r) {
		for (JsonObject o : r.store.table("dining_orders"))
			if (Store.row(toList(o.getAsJsonArray("shoppingCarInfo_list")), "shoppingCarInfoId", r.s("shoppingCarInfoId")) != null) return o;
		return null;
	}

	private static JsonObject shop(Req r, JsonObject o) {
		return Store.row(r.store.table("restaurants"), "id", Store.str(o, "shopId"));
	}

	private static List<JsonObject> toList(JsonArray a) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : a) out.add(e.getAsJsonObject());
		return out;
	}

	private static BigDecimal money(String s) {
		try { return new BigDecimal(s.trim()); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
	}
}
