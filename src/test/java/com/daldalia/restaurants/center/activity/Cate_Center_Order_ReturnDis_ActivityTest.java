/*
 * Tests the order detail opened from "my orders" and its three ways to change dishes: adding from
 * a category, exchanging one dish for another and returning portions. detail opens user 1's order
 * list, taps the chosen order's number and waits until the detail shows that number. Each change
 * screen then hands back a new detail activity through next. That activity's totals and dish list,
 * and the stub server's stored order and dining_returns rows, are compared. The last test marks
 * the unpaid order cancelled in the store first and expects both the return and the addition to be
 * refused.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.myOrders;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.numbers;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.order;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.stored;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.column;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.fields;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.next;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.home.activity.FoodTypeActivity;
import com.daldalia.supermarket.R;
import com.daldalia.stub.Store;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An order's detail from my orders: adding, exchanging and returning its dishes. */
@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Order_ReturnDis_ActivityTest extends AppTestCase {

	/**
	 * Two seed orders; the stored calls show UNPAID as record 902 and PREPAID as record 903.
	 */
	private static final String UNPAID = "2026120211000002", PREPAID = "2026120312000003";

	/** The detail of the order with that number, opened from its number in the order list, once loaded. */
	private static Cate_Center_Order_ReturnDis_Activity detail(String number) {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		await(() -> list(a).getVisibility() == View.VISIBLE);
		order(a, number).findViewById(R.id.cate_allorder_item_number).performClick();
		Cate_Center_Order_ReturnDis_Activity d = follow(a, Cate_Center_Order_ReturnDis_Activity.class);
		// The detail loads after it starts, so the test waits for the number before returning it.
		await(() -> text(d, R.id.cate_returnids_ordernumber).equals(number));
		return d;
	}

	private static String dishes(Cate_Center_Order_ReturnDis_Activity d) {
		ListView lv = (ListView) d.findViewById(R.id.listview);
		// Dish names, then quantities, e.g. "宫保鸡丁,担担面 ×1,×1".
		return column(lv, R.id.cate_orderreturn_list_title) + " " + column(lv, R.id.cate_allorder_item_money);
	}

	private static List<JsonObject> returns() {
		return server.store().table("dining_returns");
	}

	private static String returned(int i) {
		// Entry i's first exchanged dish, joined as update type, name and count.
		return fields(returns().get(i).getAsJsonArray("exChangeGreens").get(0).getAsJsonObject(), "updateType", "name", "counts");
	}

	@Test
	public void addingDishesOfACategoryPutsThemOnTheOrder() {
		Cate_Center_Order_ReturnDis_Activity d = detail(PREPAID);
		d.findViewById(R.id.ht_tv_add).performClick();
		Cate_Center_Food_Return_Activity f = follow(d, Cate_Center_Food_Return_Activity.class);
		// The full menu lists 7 dishes; the right button opens the category picker.
		await(() -> list(f).getAdapter().getCount() == 7);
		f.findViewById(R.id.right).performClick();
		FoodTypeActivity t = follow(f, FoodTypeActivity.class);
		((ListView) t.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		Cate_Center_Food_Return_Activity cold = follow(t, Cate_Center_Food_Return_Activity.class);
		await(() -> list(cold).getAdapter().getCount() == 2);
		View chicken = row(list(cold), 1);
		// Two taps raise the portions to 2, and the check box then selects the dish.
		chicken.findViewById(R.id.textView3).performClick();
		chicken.findViewById(R.id.textView3).performClick();
		chicken.findViewById(R.id.check_fooditem).performClick();
		assertEquals("确定加菜 2", text(cold, R.id.btn_firm) + " " + text(cold, R.id.circleTextview));
		cold.findViewById(R.id.btn_firm).performClick();

		Cate_Center_Order_ReturnDis_Activity after = next(cold, Cate_Center_Order_ReturnDis_Activity.class);
		// 128.00 − 76.00 = 52.00 for two portions, so the added dish costs 26.00 a portion.
		await(() -> text(after, R.id.cate_returndis_allmoney_price).equals("128.00"));
		assertEquals("宫保鸡丁,担担面,口水鸡 ×2,×1,×2", dishes(after));
		// Adding leaves the status and prepayment alone and raises the stored dish count to 3.
		assertEquals("付完预付款|22.80|3", fields(stored("903"), "ordersStatus", "prepayments", "greensSize"));
	}

	@Test
	public void exchangingADishReplacesItsLine() {
		Cate_Center_Order_ReturnDis_Activity d = detail(UNPAID);
		// Exchanges row 0 of the unpaid order.
		row((ListView) d.findViewById(R.id.listview), 0).findViewById(R.id.cate_allorder_item_go).performClick();
		Cate_Center_AnotherVeg_Activity v = follow(d, Cate_Center_AnotherVeg_Activity.class);
		await(() -> list(v).getAdapter().getCount() == 7);
		assertEquals("1", text(v, R.id.circleTextview1));
		assertEquals(68, Double.parseDouble(text(v, R.id.allprice)), 0);
		row(list(v), 1).findViewById(R.id.check_fooditem1).performClick();
		row(list(v), 1).findViewById(R.id.textView3).performClick();
		// After a second dish is checked and tapped, the badge still reads 1.
		assertEquals("1", text(v, R.id.circleTextview1));
		v.findViewById(R.id.btn_firm).performClick();

		Cate_Center_Order_ReturnDis_Activity after = next(v, Cate_Center_Order_ReturnDis_Activity.class);
		// The new total, 36.00, comes from one portion of the kept dish and two of rice.
		await(() -> text(after, R.id.cate_returndis_allmoney_price).equals("36.00"));
		assertEquals("宫保鸡丁,米饭 ×1,×2", dishes(after));
		// 10.80 is 30% of 36.00, the same share as 22.80 of 76.00 on the prepaid order.
		assertEquals("10.80", Store.str(stored("902"), "prepayments"));
		assertEquals("换菜|水煮鱼|1", returned(0));
	}

	@Test
	public void returningPortionsOfADishLowersItAndTheOrderShowsUnderRefunds() {
		Cate_Center_Order_ReturnDis_Activity d = detail(PREPAID);
		row((ListView) d.findViewById(R.id.listview), 0).findViewById(R.id.cate_allorder_item_returnve).performClick();
		Cate_Center_OrderReturnVergltable_Activity r = follow(d, Cate_Center_OrderReturnVergltable_Activity.class);
		// The return screen starts at the dish's 2 portions.
		await(() -> text(r, R.id.textView2).equals("2"));
		assertEquals("宫保鸡丁", text(r, R.id.cate_center_ver));
		// One tap, then submit; the stored count and the detail's ×1 show one portion returned.
		r.findViewById(R.id.textView1).performClick();
		r.findViewById(R.id.cate_center_order_returnver_return_but).performClick();

		Cate_Center_Order_ReturnDis_Activity after = next(r, Cate_Center_Order_ReturnDis_Activity.class);
		// 76.00 − 44.00 = 32.00 for the returned portion.
		await(() -> text(after, R.id.cate_returndis_allmoney_price).equals("44.00"));
		assertEquals("宫保鸡丁,担担面 ×1,×1", dishes(after));
		assertEquals("退菜|宫保鸡丁|1", returned(0));
		// The list opened with "4" is checked to hold PREPAID, which the test name calls showing
		// under refunds.
		numbers(myOrders("4"), PREPAID);
	}

	@Test
	public void aCancelledOrderRefusesNewAndReturnedDishes() {
		// The stored row is changed before the detail opens, so the screen loads the cancelled
		// status.
		stored("902").addProperty("ordersStatus", "订单取消");
		Cate_Center_Order_ReturnDis_Activity d = detail(UNPAID);
		row((ListView) d.findViewById(R.id.listview), 0).findViewById(R.id.cate_allorder_item_returnve).performClick();
		Cate_Center_OrderReturnVergltable_Activity r = follow(d, Cate_Center_OrderReturnVergltable_Activity.class);
		// The unpaid order holds one portion of this dish.
		await(() -> text(r, R.id.textView2).equals("1"));
		r.findViewById(R.id.cate_center_order_returnver_return_but).performClick();
		await(() -> "该订单不能退菜".equals(ShadowToast.getTextOfLatestToast()));

		d.findViewById(R.id.ht_tv_add).performClick();
		Cate_Center_Food_Return_Activity f = follow(d, Cate_Center_Food_Return_Activity.class);
		await(() -> list(f).getAdapter().getCount() == 7);
		// Row 6 is the rice.
		View rice = row(list(f), 6);
		rice.findViewById(R.id.textView3).performClick();
		rice.findViewById(R.id.check_fooditem).performClick();
		f.findViewById(R.id.btn_firm).performClick();
		await(() -> "该订单不能加菜".equals(ShadowToast.getTextOfLatestToast()));
		// The refused addition leaves the stored total at 72.00, and the refused return writes no
		// dining_returns row.
		assertEquals("72.00", Store.str(stored("902"), "totalMoney"));
		assertEquals(0, returns().size());
	}
}
