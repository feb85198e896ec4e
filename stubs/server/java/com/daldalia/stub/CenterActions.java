/*
 * Server stand-in (stubs/server): the personal centre's actions of a stand-in for the app's back end
 * (my orders, returns, reviews, favourite shops, questions, complaints, points), written from their
 * callers (center.fragment.AllOrdFragment, center.Activity.IndentDetial*, SalesReturn*, Evaluating*,
 * ExchangeProduct*, Favorites*, Evaluate*, Consult*, Integral*, MyComplaint*, Complaint*).
 *
 * An order in the store: {id, orderid (its number), user_id, sm_id, status, paid ("1" paid), total_price,
 * add_time, cnname, mobile, address, detailed_address, items[{id, commodity_id, number, price}]}.
 * Its status: 1 awaiting shipment, 2 cancelled, 3 shipped, 4 received (to review), 5 in return,
 * 6 reviewed. The list's button (evaluate_status) follows it: 1 cancel, 2 delete, 3 sign, 4 review,
 * 0 none. Cancelling an order puts its goods back in stock (the seed goods' `inventory`).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;
import static com.daldalia.stub.Store.now;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class CenterActions {

	static final String[] STATUS_NAMES = { "", "待发货", "已取消", "已发货", "待评价", "退货中", "已评价" };
	static final String[] BUTTONS = { "0", "1", "2", "3", "4", "0", "2" };

	private CenterActions() {}

	static void register(ApiServer s) {
		// order_list {status (0 all), user_id, page, page_size} -> data[order], newest first
		s.on("order_list", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : r.store.ordersOf(r.s("user_id")))
				if (r.s("status").equals("0") || r.s("status").equals(Store.str(o, "status"))) mine.add(0, o);
			return ApiServer.page(r, mine, o -> {
				JsonObject row = orderHead(r.store, o);
				row.addProperty("name", Store.str(o, "orderid"));
				JsonArray cm = new JsonArray();
				for (JsonElement e : items(o)) cm.add(item(r.store, e.getAsJsonObject()));
				row.add("cm_data", cm);
				return row;
			}, "暂无订单");
		});

		// order_edit {order_id, type (1 cancel, 2 delete, 3 sign)}: the type must be the order's button;
		// a paid order is not cancelled but answers status 2 (apply for a return first)
		s.on("order_edit", r -> {
			JsonObject o = order(r.store, r.s("order_id"));
			if (o == null) return fail("订单不存在");
			String type = r.s("type");
			if (!type.equals(BUTTONS[status(o)]) || type.equals("4")) return fail("订单当前状态不能进行该操作");
			if (type.equals("1")) {
				if (Store.str(o, "paid").equals("1")) return ApiServer.reply("2", "订单已付款，请先申请退货");
				o.addProperty("status", "2");
				for (JsonElement e : items(o)) { // its goods go back to the stock
					JsonObject it = e.getAsJsonObject(), g = r.store.find("goods", "id", Store.str(it, "commodity_id"));
					if (g != null) g.addProperty("inventory", String.valueOf(Integer.parseInt(Store.str(g, "inventory")) + Integer.parseInt(Store.str(it, "number"))));
				}
				return ok("订单已取消");
			}
			if (type.equals("2")) {
				r.store.orders.remove(o);
				return ok("订单已删除");
			}
			o.addProperty("status", "4");
			o.addProperty("paid", "1");
			return ok("已签收");
		});

		// order_detail {order_id} -> data[{order with address and items}]; an item's status "1" can be
		// returned, "2" is in return
		s.on("order_detail", r -> {
			JsonObject o = order(r.store, r.s("order_id"));
			if (o == null) return fail("订单不存在");
			JsonObject d = orderHead(r.store, o);
			d.addProperty("address", Store.str(o, "address"));
			d.addProperty("detailed_address", Store.str(o, "detailed_address"));
			d.addProperty("address_username", Store.str(o, "cnname"));
			d.addProperty("address_mobile", Store.str(o, "mobile"));
			JsonArray cm = new JsonArray();
			for (JsonElement e : items(o)) {
				JsonObject it = item(r.store, e.getAsJsonObject());
				it.addProperty("id", Store.str(e.getAsJsonObject(), "id"));
				it.addProperty("cm_id", Store.str(e.getAsJsonObject(), "commodity_id"));
				it.addProperty("status", refundOf(r.store, Store.str(e.getAsJsonObject(), "id")) != null ? "2"
						: returnable(o) ? "1" : "0");
				cm.add(it);
			}
			d.add("cm_data", cm);
			JsonArray data = new JsonArray();
			data.add(d);
			return ok("获取成功", data);
		});

		// user_refund {id (order item), returngoodswhy}: opens a return (type 3) and puts the order in return
		s.on("user_refund", r -> {
			if (r.s("returngoodswhy").isEmpty()) return fail("请填写您的退货原因");
			for (JsonObject o : r.store.orders) for (JsonElement e : items(o)) {
				if (!r.s("id").equals(Store.str(e.getAsJsonObject(), "id"))) continue;
				if (refundOf(r.store, r.s("id")) != null) return fail("该商品已申请退货");
				if (!returnable(o)) return fail("该订单不能退货");
				JsonObject f = new JsonObject();
				f.addProperty("id", r.store.newId());
				f.addProperty("user_id", Store.str(o, "user_id"));
				f.addProperty("order_id", Store.str(o, "id"));
				f.addProperty("item_id", r.s("id"));
				f.addProperty("why", r.s("returngoodswhy"));
				f.addProperty("type", "3");
				f.addProperty("addtime", now());
				r.store.table("refunds").add(f);
				o.addProperty("status", "5");
				return ok("退货申请已提交");
			}
			return fail("订单商品不存在");
		});

		// returngoodslist {user_id, page, page_size} -> data[{storename, orderid, type, img, goodsname,
		// price, number}], newest first
		s.on("returngoodslist", r -> ApiServer.page(r, mine(r.store.table("refunds"), r.s("user_id")), f -> {
			JsonObject o = order(r.store, Store.str(f, "order_id"));
			JsonObject it = new JsonObject();
			for (JsonElement e : items(o)) if (Store.str(f, "item_id").equals(Store.str(e.getAsJsonObject(), "id"))) it = e.getAsJsonObject();
			JsonObject g = r.store.find("goods", "id", Store.str(it, "commodity_id"));
			JsonObject row = new JsonObject();
			row.addProperty("storename", Store.str(r.store.find("shops", "sm_id", Store.str(o, "sm_id")), "name"));
			row.addProperty("orderid", Store.str(o, "orderid"));
			row.addProperty("type", Store.str(f, "type"));
			row.addProperty("img", Store.url(r.store.baseUrl, Store.str(g, "img")));
			row.addProperty("goodsname", Store.str(g, "name"));
			row.addProperty("price", Store.str(it, "price"));
			row.addProperty("number", Store.str(it, "number"));
			return row;
		}, "暂无退货记录"));

		// order_comment_add {user_id, sm_id, order_id, name, grade (5/3/1), anonymity (2 anonymous)}:
		// only an order of the user that waits for its review; the order is then reviewed (6)
		s.on("order_comment_add", r -> {
			JsonObject o = order(r.store, r.s("order_id"));
			if (o == null || !r.s("user_id").equals(Store.str(o, "user_id"))) return fail("订单不存在");
			if (status(o) != 4) return fail("该订单不能评价");
			if (!r.s("grade").matches("[1-5]")) return fail("请选择评级类型");
			JsonObject c = new JsonObject();
			c.addProperty("id", r.store.newId());
			c.addProperty("user_id", r.s("user_id"));
			c.addProperty("sm_id", Store.str(o, "sm_id"));
			c.addProperty("order_id", Store.str(o, "id"));
			c.addProperty("name", r.s("name"));
			c.addProperty("grade", r.s("grade"));
			c.addProperty("anonymity", r.s("anonymity").equals("2") ? "2" : "1");
			c.addProperty("addtime", now());
			r.store.table("reviews").add(c);
			o.addProperty("status", "6");
			return ok("评价成功");
		});

		// user_sm_collect_list {user_id, page, page_size} -> data[{id, sm_id, name, business_hours,
		// address, grade}], newest first; user_sm_collect_del {id}
		s.on("user_sm_collect_list", r -> ApiServer.page(r, mine(r.store.table("favorites"), r.s("user_id")), f -> {
			JsonObject row = new JsonObject();
			row.addProperty("id", Store.str(f, "id"));
			JsonObject shop = r.store.find("shops", "sm_id", Store.str(f, "sm_id"));
			for (String k : new String[] { "sm_id", "name", "business_hours", "address", "grade" }) row.addProperty(k, Store.str(shop, k));
			return row;
		}, "暂无收藏"));
		s.on("user_sm_collect_del", r -> {
			for (JsonObject f : r.store.table("favorites")) if (r.s("id").equals(Store.str(f, "id"))) {
				r.store.table("favorites").remove(f);
				return ok("删除成功");
			}
			return fail("收藏不存在");
		});

		// user_comment_list {user_id, page, page_size} -> data[{name, grade, addtime, sm_id, sm_img,
		// sm_name, sm_address, sm_mobile}], newest first
		s.on("user_comment_list", r -> ApiServer.page(r, mine(r.store.table("reviews"), r.s("user_id")), c -> {
			JsonObject row = shopRow(r.store, Store.str(c, "sm_id"));
			for (String k : new String[] { "name", "grade", "addtime" }) row.addProperty(k, Store.str(c, k));
			row.addProperty("sm_address", Store.str(r.store.find("shops", "sm_id", Store.str(c, "sm_id")), "address"));
			row.addProperty("sm_mobile", Store.str(r.store.find("shops", "sm_id", Store.str(c, "sm_id")), "mobile"));
			return row;
		}, "暂无评价"));

		// user_consult_list {user_id, page, page_size} -> data[{sm_id, sm_img, sm_name,
		// sm_category_name, addtime, name (the question), reply}], newest first
		s.on("user_consult_list", r -> ApiServer.page(r, mine(r.store.table("consults"), r.s("user_id")), c -> {
			JsonObject row = shopRow(r.store, Store.str(c, "sm_id"));
			row.addProperty("sm_category_name", Store.str(c, "category"));
			for (String k : new String[] { "name", "reply", "addtime" }) row.addProperty(k, Store.str(c, k));
			return row;
		}, "暂无咨询"));

		// user_integral_log_list {user_id, page, page_size} -> data[{name, integral, addtime}] newest
		// first, and the user's points as top-level integral
		s.on("user_integral_log_list", r -> {
			User u = r.store.userById(r.s("user_id"));
			JsonObject o = ApiServer.page(r, mine(r.store.table("integral_logs"), r.s("user_id")), l -> {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "name", "integral", "addtime" }) row.addProperty(k, Store.str(l, k));
				return row;
			}, "暂无积分记录");
			o.addProperty("integral", String.valueOf(u == null ? 0 : u.integral));
			return o;
		});

		// integral_product_list {page, page_size} -> data[{id, name, img, integral, body}]
		s.on("integral_product_list", r -> {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : r.store.arr("integral_products")) all.add(e.getAsJsonObject());
			return ApiServer.page(r, all, p -> {
				JsonObject row = p.deepCopy();
				row.addProperty("img", Store.url(r.store.baseUrl, Store.str(p, "img")));
				return row;
			}, "暂无兑换商品");
		});

		// integral_exchange_add {user_id, product_id, address_id}: takes the points and logs it
		s.on("integral_exchange_add", r -> {
			User u = r.store.userById(r.s("user_id"));
			if (u == null) return fail("用户不存在");
			JsonObject p = r.store.find("integral_products", "id", r.s("product_id"));
			if (p == null) return fail("兑换商品不存在");
			if (r.s("address_id").isEmpty()) return fail("请先选择收货地址");
			int cost = Integer.parseInt(Store.str(p, "integral"));
			if (u.integral < cost) return fail("您的积分不足");
			u.integral -= cost;
			JsonObject x = new JsonObject();
			x.addProperty("id", r.store.newId());
			x.addProperty("user_id", u.id);
			x.addProperty("product_id", r.s("product_id"));
			x.addProperty("address_id", r.s("address_id"));
			x.addProperty("addtime", now());
			r.store.table("exchanges").add(x);
			JsonObject l = new JsonObject();
			l.addProperty("id", r.store.newId());
			l.addProperty("user_id", u.id);
			l.addProperty("name", "兑换" + Store.str(p, "name"));
			l.addProperty("integral", "-" + cost);
			l.addProperty("addtime", now());
			r.store.table("integral_logs").add(l);
			return ok("兑换成功");
		});

		// complaint_list {user_id, page, page_size} -> data[{order_id, order_no, sm_id, sm_name,
		// sm_address, grade (the shop's)}], newest first
		s.on("complaint_list", r -> ApiServer.page(r, mine(r.store.table("complaints"), r.s("user_id")), c -> {
			JsonObject shop = r.store.find("shops", "sm_id", Store.str(c, "sm_id"));
			JsonObject row = new JsonObject();
			row.addProperty("order_id", Store.str(c, "order_id"));
			row.addProperty("order_no", Store.str(order(r.store, Store.str(c, "order_id")), "orderid"));
			row.addProperty("sm_id", Store.str(c, "sm_id"));
			row.addProperty("sm_name", Store.str(shop, "name"));
			row.addProperty("sm_address", Store.str(shop, "address"));
			row.addProperty("grade", Store.str(shop, "grade"));
			return row;
		}, "暂无投诉"));

		// complaint_add {user_id, order_id, sm_id, name (the text), anonymity}: about one of the user's orders
		s.on("complaint_add", r -> {
			JsonObject o = order(r.store, r.s("order_id"));
			if (o == null || !r.s("user_id").equals(Store.str(o, "user_id"))) return fail("订单不存在");
			if (r.s("name").isEmpty()) return fail("请输入投诉内容");
			JsonObject c = new JsonObject();
			c.addProperty("id", r.store.newId());
			c.addProperty("user_id", r.s("user_id"));
			c.addProperty("order_id", Store.str(o, "id"));
			c.addProperty("sm_id", Store.str(o, "sm_id"));
			c.addProperty("name", r.s("name"));
			c.addProperty("anonymity", r.s("anonymity"));
			c.addProperty("addtime", now());
			r.store.table("complaints").add(c);
			return ok("投诉成功");
		});
	}

	static JsonObject order(Store st, String id) {
		for (JsonObject o : st.orders) if (id.equals(Store.str(o, "id"))) return o;
		return null;
	}

	static int status(JsonObject o) {
		try {
			int n = Integer.parseInt(Store.str(o, "status"));
			return n >= 0 && n < BUTTONS.length ? n : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonArray items(JsonObject o) {
		return o != null && o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
	}

	/** A paid order not cancelled or reviewed can have its items returned. */
	static boolean returnable(JsonObject o) {
		int st = status(o);
		return Store.str(o, "paid").equals("1") && (st == 1 || st == 3 || st == 4 || st == 5);
	}

	static JsonObject refundOf(Store st, String itemId) {
		for (JsonObject f : st.table("refunds")) if (itemId.equals(Store.str(f, "item_id"))) return f;
		return null;
	}

	/** The fields order_list and order_detail share. */
	static JsonObject orderHead(Store st, JsonObject o) {
		JsonObject row = new JsonObject();
		row.addProperty("order_id", Store.str(o, "id"));
		row.addProperty("sm_id", Store.str(o, "sm_id"));
		row.addProperty("sm_name", Store.str(st.find("shops", "sm_id", Store.str(o, "sm_id")), "name"));
		row.addProperty("status_name", STATUS_NAMES[status(o)]);
		row.addProperty("evaluate_status", BUTTONS[status(o)]);
		row.addProperty("total_price", Store.str(o, "total_price"));
		int n = 0;
		for (JsonElement e : items(o)) n += Integer.parseInt(Store.str(e.getAsJsonObject(), "number"));
		row.addProperty("total_number", String.valueOf(n));
		return row;
	}

	/** An order item with its goods' name, picture and unit. */
	static JsonObject item(Store st, JsonObject it) {
		JsonObject g = st.find("goods", "id", Store.str(it, "commodity_id"));
		JsonObject row = new JsonObject();
		row.addProperty("cm_img", Store.url(st.baseUrl, Store.str(g, "img")));
		row.addProperty("cm_name", Store.str(g, "name"));
		row.addProperty("cm_price", Store.money(new BigDecimal(Store.str(it, "price"))));
		row.addProperty("cm_number", Store.str(it, "number"));
		row.addProperty("unit", Store.str(g, "unit"));
		return row;
	}

	static JsonObject shopRow(Store st, String smId) {
		JsonObject shop = st.find("shops", "sm_id", smId);
		JsonObject row = new JsonObject();
		row.addProperty("sm_id", smId);
		row.addProperty("sm_name", Store.str(shop, "name"));
		row.addProperty("sm_img", Store.url(st.baseUrl, Store.str(shop, "img")));
		return row;
	}

	/** The user's rows of a list, newest first. */
	static List<JsonObject> mine(List<JsonObject> all, String userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all) if (userId.equals(Store.str(o, "user_id"))) out.add(0, o);
		return out;
	}
}
