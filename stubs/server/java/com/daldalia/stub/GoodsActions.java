/*
 * Server stand-in (stubs/server): the goods, cart, delivery-address, order and payment actions of a
 * stand-in for the app's back end, written from their callers (location.Activity.ShopAll*,
 * SupermarketGoodsDetails*, cart.CartFragment, center.Activity.CommonLocation*, IndentAffirmActivity).
 *
 * Goods, their stock (`inventory`) and sales come from the seed's `goods` rows and change in place;
 * categories from its `categories`. Cart rows are Store.carts; delivery addresses are the addresses
 * the location tab recorded (Store.addressHistory) with a name, phone and detailed address added.
 * An order (Store.orders) is made as the personal centre's actions read it: {id, orderid (its number),
 * user_id, sm_id, status "1" (awaiting shipment), paid ("1" paid), total_price, add_time, cnname, mobile,
 * address, detailed_address, items[{id, commodity_id, number, price}]}, plus total_number, paytype,
 * remarks and balance_paid (what the balance has paid of it); making it lowers the stock. The actions that send no user id (cart_sm_list_del, order_save,
 * order_cart_save) act for the user of the session cookie that the sign-in set.
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class GoodsActions {

	private GoodsActions() {}

	static void register(ApiServer s) {
		// commodity_list {sort, page, category_id ("" all; a first or second level id), page_size,
		// sm_id, search} -> data[{id, img, name, price, sales_volume, unit, inventory}]; sort "1" as
		// listed, "2"/"3" sales high/low, "4"/"5" price high/low
		s.on("commodity_list", r -> {
			String cat = r.s("category_id"), search = r.s("search");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : r.store.arr("goods")) {
				JsonObject g = e.getAsJsonObject();
				if (!r.s("sm_id").equals(Store.str(g, "sm_id"))) continue;
				if (!search.isEmpty() && !Store.str(g, "name").contains(search)) continue;
				String gc = Store.str(g, "category_id");
				if (!cat.isEmpty() && !cat.equals(gc) && !cat.equals(Store.str(r.store.find("categories", "id", gc), "parent_id"))) continue;
				rows.add(g);
			}
			Comparator<JsonObject> by = null;
			switch (r.s("sort")) {
			case "2": case "3": by = Comparator.comparing(g -> num(g, "sales_volume")); break;
			case "4": case "5": by = Comparator.comparing(g -> num(g, "price")); break;
			}
			if (by != null) rows.sort(r.s("sort").equals("2") || r.s("sort").equals("4") ? by.reversed() : by);
			return ApiServer.page(r, rows, g -> {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "id", "name", "sales_volume", "unit", "inventory" }) o.addProperty(k, Store.str(g, k));
				o.addProperty("img", Store.url(r.store.baseUrl, Store.str(g, "img")));
				o.addProperty("price", Store.money(num(g, "price")));
				return o;
			}, "暂无商品");
		});

		// commodity_list_cart_sum {sm_id, user_id} -> top-level total_number, total_price of the
		// user's cart in this shop
		s.on("commodity_list_cart_sum", r -> {
			int n = 0;
			BigDecimal sum = BigDecimal.ZERO;
			for (JsonObject c : r.store.carts) {
				if (!r.s("user_id").equals(Store.str(c, "user_id")) || !r.s("sm_id").equals(Store.str(c, "sm_id"))) continue;
				int k = Integer.parseInt(Store.str(c, "number"));
				n += k;
				sum = sum.add(num(r.store.find("goods", "id", Store.str(c, "commodity_id")), "price").multiply(BigDecimal.valueOf(k)));
			}
			JsonObject o = ok("获取成功");
			o.addProperty("total_number", String.valueOf(n));
			o.addProperty("total_price", Store.money(sum));
			return o;
		});

		// user_cart_add {user_id, sm_id, number, commodity_id}: adds the row or raises its number,
		// never beyond the stock
		s.on("user_cart_add", r -> {
			if (r.store.userById(r.s("user_id")) == null) return fail("请先登录");
			JsonObject g = r.store.find("goods", "id", r.s("commodity_id"));
			if (g == null || !r.s("sm_id").equals(Store.str(g, "sm_id"))) return fail("该商品不存在");
			int add = r.i("number", 0);
			if (add < 1) return fail("购买数量不能小于1件");
			JsonObject row = null;
			for (JsonObject c : r.store.carts)
				if (r.s("user_id").equals(Store.str(c, "user_id")) && r.s("commodity_id").equals(Store.str(c, "commodity_id"))) row = c;
			int had = row == null ? 0 : Integer.parseInt(Store.str(row, "number"));
			if (had + add > stock(g)) return fail("库存不足");
			if (row == null) {
				row = new JsonObject();
				row.addProperty("id", r.store.newId());
				row.addProperty("user_id", r.s("user_id"));
				row.addProperty("sm_id", r.s("sm_id"));
				row.addProperty("commodity_id", r.s("commodity_id"));
				r.store.carts.add(row);
			}
			row.addProperty("number", String.valueOf(had + add));
			return ok("加入购物车成功");
		});

		// goods_classification_one {sm_id} / goods_classification_two {sm_id, classification_id}
		// -> data[{goodsid, classification}]
		s.on("goods_classification_one", r -> categories(r, "0"));
		s.on("goods_classification_two", r -> categories(r, r.s("classification_id")));

		// commodity_detail {id} -> data{id, name, price, inventory, sales_volume, unit, body, albums[{img}]}
		s.on("commodity_detail", r -> {
			JsonObject g = r.store.find("goods", "id", r.s("id"));
			if (g == null) return fail("该商品不存在");
			JsonObject o = new JsonObject();
			for (String k : new String[] { "id", "name", "inventory", "sales_volume", "unit", "body" }) o.addProperty(k, Store.str(g, k));
			o.addProperty("price", Store.money(num(g, "price")));
			JsonArray albums = new JsonArray();
			JsonObject img = new JsonObject();
			img.addProperty("img", Store.url(r.store.baseUrl, Store.str(g, "img")));
			albums.add(img);
			o.add("albums", albums);
			return ok("获取成功", o);
		});

		// cart_edit {id, type "1" +1 / "2" -1}: within 1..stock
		s.on("cart_edit", r -> {
			JsonObject c = cartRow(r, r.s("id"));
			if (c == null) return fail("购物车中没有该商品");
			int n = Integer.parseInt(Store.str(c, "number")) + (r.s("type").equals("1") ? 1 : -1);
			if (n < 1) return fail("购买数量不能小于1件");
			if (n > stock(r.store.find("goods", "id", Store.str(c, "commodity_id")))) return fail("库存不足");
			c.addProperty("number", String.valueOf(n));
			return ok("修改成功");
		});

		// user_cart_del {id}
		s.on("user_cart_del", r -> {
			JsonObject c = cartRow(r, r.s("id"));
			if (c == null) return fail("购物车中没有该商品");
			r.store.carts.remove(c);
			return ok("删除成功");
		});

		// cart_sm_list_del {sm_id}: empties this shop in the signed-in user's cart
		s.on("cart_sm_list_del", r -> {
			User u = r.sessionUser();
			if (u == null) return fail("请先登录");
			r.store.carts.removeIf(c -> u.id.equals(Store.str(c, "user_id")) && r.s("sm_id").equals(Store.str(c, "sm_id")));
			return ok("删除成功");
		});

		// user_address_list {user_id, page, page_size} -> data[{id, cnname, mobile, address,
		// detailed_address}], the addresses recorded for the user, newest first
		s.on("user_address_list", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject h : r.store.addressHistory) if (r.s("user_id").equals(Store.str(h, "user_id"))) mine.add(0, h);
			return ApiServer.page(r, mine, h -> {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "id", "cnname", "mobile", "address", "detailed_address" }) o.addProperty(k, Store.str(h, k));
				return o;
			}, "暂无收货地址");
		});

		// user_address_edit {address_id, cnname, mobile}
		s.on("user_address_edit", r -> {
			JsonObject h = address(r, r.s("address_id"));
			if (h == null) return fail("该地址不存在");
			h.addProperty("cnname", r.s("cnname"));
			h.addProperty("mobile", r.s("mobile"));
			return ok("修改成功");
		});

		// order_save_show {user_id, sm_id, address_id, commodity_id, number} and
		// order_cart_save_show {user_id, type ("1" the shop's whole cart, "2" the listed rows), sm_id,
		// address_id, cart_id_list[{id}]}: the order to be made
		s.on("order_save_show", r -> preview(r, r.store.userById(r.s("user_id")), oneItem(r)));
		s.on("order_cart_save_show", r -> preview(r, r.store.userById(r.s("user_id")), cartItems(r, r.s("user_id"))));

		// order_save {username, sm_id, address_id, commodity_id, number, remarks, usermobile,
		// Detailed_address, paytype} -> orderid
		s.on("order_save", r -> save(r, oneItem(r), false));
		// order_cart_save {username, type, sm_id, address_id, remarks, cart_id_list, usermobile,
		// Detailed_address, paytype} -> orderid; the items leave the cart
		s.on("order_cart_save", r -> {
			User u = r.sessionUser();
			return save(r, u == null ? new ArrayList<JsonObject>() : cartItems(r, u.id), true);
		});

		// balanceof {user_id, orderid}: pays the order from the balance, refused when it is short;
		// hybrid_pay {user_id, orderid}: the balance pays what it can (held on the order as
		// balance_paid) -> status 2 + money, the rest for Alipay; the order stays unpaid until then
		s.on("balanceof", r -> payFromBalance(r, false));
		s.on("hybrid_pay", r -> payFromBalance(r, true));
	}

	private static JsonObject payFromBalance(Req r, boolean hybrid) {
		User u = r.store.userById(r.s("user_id"));
		JsonObject o = order(r, u);
		if (o == null) return fail("订单不存在");
		if (Store.str(o, "paid").equals("1")) return fail("该订单已支付");
		BigDecimal due = num(o, "total_price").subtract(num(o, "balance_paid"));
		if (!hybrid && u.remaining.compareTo(due) < 0) return fail("余额不足");
		BigDecimal part = u.remaining.min(due);
		u.remaining = u.remaining.subtract(part);
		o.addProperty("balance_paid", Store.money(num(o, "balance_paid").add(part)));
		if (!hybrid) {
			o.addProperty("paid", "1");
			return ok("支付成功");
		}
		JsonObject out = ApiServer.reply("2", "请支付剩余金额");
		out.addProperty("money", Store.money(due.subtract(part)));
		return out;
	}

	/** A seed field as a number (0 when empty). */
	static BigDecimal num(JsonObject o, String key) {
		String v = Store.str(o, key);
		return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
	}

	static int stock(JsonObject g) {
		return g == null ? 0 : Integer.parseInt(Store.str(g, "inventory"));
	}

	private static JsonObject categories(Req r, String parent) {
		JsonArray data = new JsonArray();
		for (JsonElement e : r.store.arr("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (!r.s("sm_id").equals(Store.str(c, "sm_id")) || !parent.equals(Store.str(c, "parent_id"))) continue;
			JsonObject o = new JsonObject();
			o.addProperty("goodsid", Store.str(c, "id"));
			o.addProperty("classification", Store.str(c, "name"));
			data.add(o);
		}
		JsonObject o = data.size() == 0 ? fail("暂无分类") : ok("获取成功");
		o.add("data", data);
		return o;
	}

	private static JsonObject cartRow(Req r, String id) {
		for (JsonObject c : r.store.carts) if (id.equals(Store.str(c, "id"))) return c;
		return null;
	}

	private static JsonObject address(Req r, String id) {
		for (JsonObject h : r.store.addressHistory) if (id.equals(Store.str(h, "id"))) return h;
		return null;
	}

	private static JsonObject order(Req r, User u) {
		for (JsonObject o : r.store.orders)
			if (u != null && u.id.equals(Store.str(o, "user_id")) && r.s("orderid").equals(Store.str(o, "orderid"))) return o;
		return null;
	}

	/** An order line {commodity_id, number, cart_id (or absent)}. */
	private static JsonObject item(String commodity, String number, String cartId) {
		JsonObject i = new JsonObject();
		i.addProperty("commodity_id", commodity);
		i.addProperty("number", number);
		if (cartId != null) i.addProperty("cart_id", cartId);
		return i;
	}

	/** The one item of a "buy now" (commodity_id, number) of this shop. */
	private static List<JsonObject> oneItem(Req r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		JsonObject g = r.store.find("goods", "id", r.s("commodity_id"));
		if (g != null && r.s("sm_id").equals(Store.str(g, "sm_id")) && r.i("number", 0) > 0)
			items.add(item(r.s("commodity_id"), String.valueOf(r.i("number", 0)), null));
		return items;
	}

	/** The user's cart rows of this shop: all of them (type "1") or those in cart_id_list. */
	private static List<JsonObject> cartItems(Req r, String userId) {
		List<String> ids = new ArrayList<String>();
		if (r.p.has("cart_id_list") && r.p.get("cart_id_list").isJsonArray())
			for (JsonElement e : r.p.getAsJsonArray("cart_id_list")) ids.add(Store.str(e.getAsJsonObject(), "id"));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject c : r.store.carts) {
			if (!userId.equals(Store.str(c, "user_id")) || !r.s("sm_id").equals(Store.str(c, "sm_id"))) continue;
			if (!r.s("type").equals("1") && !ids.contains(Store.str(c, "id"))) continue;
			items.add(item(Store.str(c, "commodity_id"), Store.str(c, "number"), Store.str(c, "id")));
		}
		return items;
	}

	/** The preview; the callers read its fields before the status, so they are always there. */
	private static JsonObject preview(Req r, User u, List<JsonObject> items) {
		JsonObject h = address(r, r.s("address_id"));
		String problem = u == null ? "请先登录" : h == null ? "请先选择收货地址" : items.isEmpty() ? "没有要结算的商品" : null;
		JsonObject o = problem == null ? ok("获取成功") : fail(problem);
		JsonArray cmdata = new JsonArray();
		int n = 0;
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject i : items) {
			JsonObject g = r.store.find("goods", "id", Store.str(i, "commodity_id"));
			JsonObject cm = new JsonObject();
			cm.addProperty("cm_img", Store.url(r.store.baseUrl, Store.str(g, "img")));
			cm.addProperty("cm_name", Store.str(g, "name"));
			cm.addProperty("cm_price", Store.money(num(g, "price")));
			cm.addProperty("number", Store.str(i, "number"));
			cmdata.add(cm);
			n += Integer.parseInt(Store.str(i, "number"));
			sum = sum.add(num(g, "price").multiply(new BigDecimal(Store.str(i, "number"))));
		}
		o.addProperty("total_number", String.valueOf(n));
		o.addProperty("total_price", Store.money(sum));
		o.addProperty("sm_name", Store.str(r.store.find("shops", "sm_id", r.s("sm_id")), "name"));
		o.addProperty("Detailed_address", Store.str(h, "detailed_address"));
		o.addProperty("remaining", Store.money(u == null ? BigDecimal.ZERO : u.remaining));
		JsonObject ad = new JsonObject();
		for (String k : new String[] { "address", "cnname", "mobile" }) ad.addProperty(k, Store.str(h, k));
		o.add("addata", ad);
		o.add("cmdata", cmdata);
		return o;
	}

	/** Makes the signed-in user's order of these items: checks the stock, lowers it, keeps the detailed address. */
	private static JsonObject save(Req r, List<JsonObject> items, boolean fromCart) {
		User u = r.sessionUser();
		if (u == null) return fail("请先登录");
		JsonObject h = address(r, r.s("address_id"));
		if (h == null) return fail("请先选择收货地址");
		if (items.isEmpty()) return fail("没有要结算的商品");
		for (JsonObject i : items) {
			JsonObject g = r.store.find("goods", "id", Store.str(i, "commodity_id"));
			if (Integer.parseInt(Store.str(i, "number")) > stock(g)) return fail(Store.str(g, "name") + "库存不足");
		}
		JsonArray lines = new JsonArray();
		int n = 0;
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject i : items) {
			JsonObject g = r.store.find("goods", "id", Store.str(i, "commodity_id"));
			int k = Integer.parseInt(Store.str(i, "number"));
			g.addProperty("inventory", String.valueOf(stock(g) - k));
			g.addProperty("sales_volume", String.valueOf(num(g, "sales_volume").intValue() + k));
			JsonObject line = new JsonObject();
			line.addProperty("id", r.store.newId());
			line.addProperty("commodity_id", Store.str(g, "id"));
			line.addProperty("number", String.valueOf(k));
			line.addProperty("price", Store.money(num(g, "price")));
			lines.add(line);
			n += k;
			sum = sum.add(num(g, "price").multiply(BigDecimal.valueOf(k)));
			if (fromCart) r.store.carts.remove(cartRow(r, Store.str(i, "cart_id")));
		}
		h.addProperty("detailed_address", r.s("Detailed_address"));
		Date now = new Date();
		JsonObject o = new JsonObject();
		String id = r.store.newId();
		o.addProperty("id", id);
		o.addProperty("orderid", "SM" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
		o.addProperty("user_id", u.id);
		o.addProperty("sm_id", r.s("sm_id"));
		o.addProperty("status", "1");
		o.addProperty("paid", "0");
		o.addProperty("total_price", Store.money(sum));
		o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		o.addProperty("cnname", r.s("username"));
		o.addProperty("mobile", r.s("usermobile"));
		o.addProperty("address", Store.str(h, "address"));
		o.addProperty("detailed_address", r.s("Detailed_address"));
		o.addProperty("total_number", String.valueOf(n));
		o.addProperty("paytype", r.s("paytype"));
		o.addProperty("remarks", r.s("remarks"));
		o.addProperty("balance_paid", "0.00");
		o.add("items", lines);
		r.store.orders.add(o);
		JsonObject out = ok("下单成功");
		out.addProperty("orderid", Store.str(o, "orderid"));
		return out;
	}
}
