/*
 * Server stand-in (stubs/server): the dining module's dish and order actions of a stand-in for the
 * app's back end, written from their callers (restaurants.home OrderFoodActivity,
 * SubmitOrderYudinActivity, SubmitOrderHallActivity; see shared/gaps/restaurants-home.md §4).
 * Dishes and their categories come from the data file (Store.table: dishes, dish_types); a
 * reservation or an order becomes a row of dining_orders, numbered, priced from the dishes and
 * given its state here (row shapes in /work/dining.md).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DiningOrderActions {

	/** Dishes per page of the dish list. */
	static final int PAGE_SIZE = 10;

	/** The share of a hall or room order paid in advance. */
	private static final BigDecimal PREPAY = new BigDecimal("0.3");

	private DiningOrderActions() {}

	static void register(ApiServer s) {
		// dishesList {id (restaurant), pageNow} -> greens_list: a page of its dishes, greensType: its categories
		s.on("indexService_dishesList", r -> dishes(r, r.s("id"), null));

		// foodList {greensId, pageNow, shopId} -> the same for one category
		s.on("indexService_foodList", r -> dishes(r, r.s("shopId"), r.s("greensId")));

		// submitOrders {userId, id (restaurant), currentTime, seatName, personCount, style, tableCount,
		// customer, phone, remark}: reserves tables without dishes
		s.on("indexService_submitOrders", r -> {
			JsonObject shop = Store.row(r.store.table("restaurants"), "id", r.s("id"));
			String refused = booking(r, shop);
			if (refused != null) return fail(refused);
			r.store.table("dining_orders").add(order(r, shop, "0", "仅订桌", new JsonArray(), BigDecimal.ZERO, false));
			return ok("预订成功");
		});

		// foodSubmitOrders {userId, shopId, currentTime, seatName, personCount, style, tableCount, customer,
		// phone, remark, food_list [{id, counts}], tableId}: an order with dishes, reserved in the hall or a
		// room, or (tableId set, the rest "") placed at a scanned table; totals come from the dishes
		s.on("indexService_foodSubmitOrders", r -> {
			JsonObject shop = Store.row(r.store.table("restaurants"), "id", r.s("shopId"));
			boolean atTable = !r.s("tableId").isEmpty();
			String refused = atTable ? table(r, shop) : booking(r, shop);
			if (refused != null) return fail(refused);
			JsonArray lines = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			JsonElement food = r.p.get("food_list");
			if (food == null || !food.isJsonArray() || food.getAsJsonArray().size() == 0) return fail("请至少点一样菜");
			for (JsonElement e : food.getAsJsonArray()) {
				JsonObject f = e.getAsJsonObject();
				JsonObject dish = Store.row(r.store.table("dishes"), "id", Store.str(f, "id"));
				if (dish == null || !Store.str(dish, "shopId").equals(Store.str(shop, "id"))) return fail("该餐厅没有这道菜");
				int counts = count(Store.str(f, "counts"));
				if (counts < 1) return fail("菜品份数有误");
				JsonObject line = new JsonObject();
				line.addProperty("shoppingCarInfoId", r.store.newId());
				line.addProperty("greensId", Store.str(dish, "id"));
				line.addProperty("name", Store.str(dish, "name"));
				line.addProperty("price", Store.str(dish, "price"));
				line.addProperty("imageName", Store.str(dish, "imageName"));
				line.addProperty("counts", String.valueOf(counts));
				lines.add(line);
				total = total.add(new BigDecimal(Store.str(dish, "price")).multiply(BigDecimal.valueOf(counts)));
			}
			r.store.table("dining_orders").add(order(r, shop, "1", "未付款", lines, total, atTable));
			return ok("下单成功");
		});
	}

	/** A page of the restaurant's dishes (of one category when greensId is given) and its categories. */
	private static JsonObject dishes(Req r, String shopId, String greensId) {
		if (Store.row(r.store.table("restaurants"), "id", shopId) == null) return fail("该餐厅不存在");
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject d : r.store.table("dishes"))
			if (Store.str(d, "shopId").equals(shopId) && (greensId == null || Store.str(d, "greensId").equals(greensId))) all.add(d);
		int page = Math.max(1, r.i("pageNow", 1));
		JsonArray greens = new JsonArray();
		for (JsonObject d : ApiServer.pageNow(r, all, PAGE_SIZE)) {
			JsonObject g = d.deepCopy();
			g.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(g, "imageName")));
			greens.add(g);
		}
		if (greens.size() == 0) return fail(page == 1 ? "暂无菜品" : "没有更多菜品了");
		JsonArray types = new JsonArray();
		for (JsonObject t : r.store.table("dish_types")) {
			if (!Store.str(t, "shopId").equals(shopId)) continue;
			int n = 0;
			for (JsonObject d : r.store.table("dishes"))
				if (Store.str(d, "shopId").equals(shopId) && Store.str(d, "greensId").equals(Store.str(t, "greensId"))) n++;
			JsonObject type = t.deepCopy();
			type.addProperty("greensCount", String.valueOf(n));
			types.add(type);
		}
		JsonObject o = ok("获取成功");
		o.add("greens_list", greens);
		o.add("greensType", types);
		return o;
	}

	/** Why a hall or room booking is refused, or null: user, restaurant, time, area, form and free tables. */
	private static String booking(Req r, JsonObject shop) {
		if (r.store.userById(r.s("userId")) == null) return "请先登录";
		if (shop == null) return "该餐厅不存在";
		String date = RestaurantActions.date(r.s("currentTime"));
		if (date == null) return "请选择用餐时间";
		String area = r.s("seatName");
		String tablesKey = "大厅".equals(area) ? "hallTables" : "包厢".equals(area) ? "roomTables" : null;
		if (tablesKey == null) return "请选择大厅或包厢";
		if (count(r.s("personCount")) < 1) return "请填写就餐人数";
		int wanted = r.s("tableCount").isEmpty() ? 1 : count(r.s("tableCount"));
		if (wanted < 1) return "请填写桌数";
		if (r.s("customer").isEmpty()) return "请预留联系人姓名";
		if (r.s("phone").isEmpty()) return "请预留联系电话";
		int free = count(Store.str(shop, tablesKey));
		for (JsonObject o : r.store.table("dining_orders"))
			if (Store.str(o, "shopId").equals(Store.str(shop, "id")) && area.equals(Store.str(o, "seatName"))
					&& date.equals(RestaurantActions.date(Store.str(o, "currentTime"))) && !"订单取消".equals(Store.str(o, "ordersStatus")))
				free -= Store.str(o, "tableCount").isEmpty() ? 1 : count(Store.str(o, "tableCount"));
		return wanted > free ? area + "剩余" + Math.max(free, 0) + "桌，不够预订" : null;
	}

	/** Why an order at a scanned table is refused, or null: the table must be one of the restaurant's. */
	private static String table(Req r, JsonObject shop) {
		if (shop == null) return "该餐厅不存在";
		int table = count(r.s("tableId"));
		if (table < 1 || table > count(Store.str(shop, "hallTables")) + count(Store.str(shop, "roomTables"))) return "桌位号不存在";
		if (count(r.s("personCount")) < 1) return "请填写就餐人数";
		return null;
	}

	/** A new dining_orders row from the request's form. */
	private static JsonObject order(Req r, JsonObject shop, String carStatus, String state, JsonArray lines, BigDecimal total, boolean atTable) {
		Date now = new Date();
		String id = r.store.newId();
		JsonObject o = new JsonObject();
		o.addProperty("orderId", id);
		o.addProperty("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%02d", Integer.parseInt(id) % 100));
		o.addProperty("userId", r.s("userId"));
		o.addProperty("shopId", Store.str(shop, "id"));
		o.addProperty("tableId", r.s("tableId"));
		o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		o.addProperty("currentTime", atTable ? Store.str(o, "time") : r.s("currentTime"));
		for (String k : new String[] { "seatName", "personCount", "style", "tableCount", "customer", "phone", "remark" })
			o.addProperty(k, r.s(k));
		o.addProperty("carStatus", carStatus);
		o.addProperty("ordersStatus", state);
		o.addProperty("totalMoney", Store.money(total));
		o.addProperty("prepayments", Store.money(atTable ? BigDecimal.ZERO : total.multiply(PREPAY)));
		o.addProperty("greensSize", String.valueOf(lines.size()));
		o.add("shoppingCarInfo_list", lines);
		return o;
	}

	/** A whole positive count, or 0. */
	static int count(String s) {
		try { return Math.max(0, Integer.parseInt(s.trim())); } catch (NumberFormatException e) { return 0; }
	}
}
