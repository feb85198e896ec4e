/*
 * Drives the dining flow end to end under Robolectric, through a restaurant's details screen, the
 * reservation form, the dish list and its category panel, the hall order screen and the table-scan
 * screen, each reached from the intent the screen before it started. The private builders chain:
 * dishList runs reserveForm, which runs hallOfFirstRestaurant, and each test starts from the
 * deepest one it needs. Orders land in the server's store, and orders() slices off the rows seeded
 * from the data file, so each test can read its own orders starting at index 0. The scanned text
 * travels in a JVM system property, so forgetScan clears it after every test.
 */
package com.daldalia.restaurants.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.supermarket.R;
import com.daldalia.stub.Store;
import com.google.gson.JsonObject;
import com.zxing.android.CaptureActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reserving a table, choosing dishes and ordering, from a restaurant's details in the dining tab host. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest extends AppTestCase {

	@After
	public void forgetScan() {
		// System properties live as long as the JVM, so without this a later test's scan would
		// still see this test's text.
		System.clearProperty(CaptureActivity.PROP_SCAN_TEXT);
	}

	/** Logged in as seed user 1: the details of 川香菜馆 (10 hall tables), from the dining home, with the hall picked. */
	private static RestauDetailsActivity hallOfFirstRestaurant() {
		// The user id is set directly instead of through a sign-in screen; orders record it as
		// userId.
		ExitApplication.setUser_id("1");
		RestauDetailsActivity d = RestauDetailsActivityTest.details("1");
		d.findViewById(R.id.btn_baoxiang).performClick();
		// The seat label changes only once the asynchronous reply is applied, so waiting for its
		// 大厅( prefix makes sure the hall is picked before the form opens.
		await(() -> text(d, R.id.btn_baoxiang).startsWith("大厅("));
		return d;
	}

	/** The reservation form, filled in: 6 people at 2 tables of the second size ("4"). */
	private static SubmitOrderYudinActivity reserveForm(RestauDetailsActivity d) {
		d.findViewById(R.id.btn_yudin).performClick();
		SubmitOrderYudinActivity y = follow(d, SubmitOrderYudinActivity.class);
		type(y, R.id.people, "6");
		// Row 1 of the table-size pop-up is the restaurant's second number_list entry; the form
		// shows it as 4人桌 and order rows carry size(1).
		pick(y, R.id.style, 1);
		type(y, R.id.jiz, "2");
		type(y, R.id.name, "王先生");
		type(y, R.id.phone, "13800000000");
		type(y, R.id.mark, "靠窗");
		return y;
	}

	/** The dish list the reservation form's 选菜 opens, loaded. */
	private static OrderFoodActivity dishList() {
		SubmitOrderYudinActivity y = reserveForm(hallOfFirstRestaurant());
		y.findViewById(R.id.ll_xuancai).performClick();
		OrderFoodActivity f = follow(y, OrderFoodActivity.class);
		// The full list of the first restaurant has 7 dishes (3 hot, 2 cold, 2 staple); waiting
		// for that count makes sure the adapter is filled.
		await(() -> dishes(f).getAdapter().getCount() == 7);
		return f;
	}

	/** Opens the pop-up of a table-size field and picks a row. */
	private static void pick(Activity a, int id, int position) {
		a.findViewById(id).performClick();
		// Takes the application's latest pop-up, so pick only works straight after the click that
		// opened it; the row position is also passed as the row id.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) p.getContentView().findViewById(R.id.listView)).performItemClick(null, position, position);
	}

	private static ListView dishes(OrderFoodActivity f) {
		return (ListView) f.findViewById(R.id.arrearage_lv);
	}

	public static View row(ListView lv, int position) {
		// A null convertView makes the adapter build a fresh row, so each call reflects the
		// adapter's current state rather than an older view.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The text of one view in each row of the list. */
	public static String column(ListView lv, int id) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			s.append(i == 0 ? "" : ",").append(((TextView) row(lv, i).findViewById(id)).getText());
		return s.toString();
	}

	/** The screen started once the HTTP reply has come. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// The submit reply arrives asynchronously, so this polls until something is started;
		// peeking leaves the intent queued for follow.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, cls);
	}

	/** The camera stand-in sees the text; its result comes back to the scan screen. */
	public static void scan(ScanActivity s, String text) {
		System.setProperty(CaptureActivity.PROP_SCAN_TEXT, text);
		s.findViewById(R.id.btn_scan2).performClick();
		// A start for result is recorded both here and among plain starts; the next line drains
		// the plain one so a later getNextStartedActivity sees only what follows the scan, which
		// the mismatch case relies on.
		Intent it = shadowOf(s).getNextStartedActivityForResult().intent;
		shadowOf(s).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), it.getComponent().getClassName());
		// The capture screen runs its lifecycle on that intent, and its result code and intent are
		// handed back to the scan screen as an activity result.
		CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, it).setup().get();
		shadowOf(s).receiveResult(it, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** A table's QR code as the restaurant prints it. */
	public static String tableCode(String shopId, String tableId) {
		// Shop "1", table "5" gives {"shopid":"1","tableid":"5","orderid":"","pageNo":"1"}.
		return "{\"shopid\":\"" + shopId + "\",\"tableid\":\"" + tableId + "\",\"orderid\":\"\",\"pageNo\":\"1\"}";
	}

	/** The restaurant's table size at that place of its number_list, as the form sends it. */
	private static String size(int position) {
		JsonObject r = server.store().table("restaurants").get(0);
		return Store.str(r.getAsJsonArray("number_list").get(position).getAsJsonObject(), "number");
	}

	/** The orders the test made (those of the data file come first). */
	private static List<JsonObject> orders() {
		List<JsonObject> all = server.store().table("dining_orders");
		// The slice starts at the length of the seeded array: 3 seeded rows and 4 in the table
		// leave only the fourth.
		return all.subList(server.store().arr("dining_orders").size(), all.size());
	}

	public static String fields(JsonObject o, String... keys) {
		StringBuilder s = new StringBuilder();
		// Values are joined with "|" in key order, e.g. name, price, counts of the noodle line
		// give 担担面|12|1.
		for (int i = 0; i < keys.length; i++) s.append(i == 0 ? "" : "|").append(Store.str(o, keys[i]));
		return s.toString();
	}

	@Test
	public void reservingTablesWithoutDishesIsRecordedAndCountsInTheSeatStatus() {
		RestauDetailsActivity d = hallOfFirstRestaurant();
		SubmitOrderYudinActivity y = reserveForm(d);
		assertEquals("4人桌", text(y, R.id.style));
		// Raises reserveForm's 2 tables to 8, which still fits the hall's 10.
		type(y, R.id.jiz, "8");
		y.findViewById(R.id.tv_submit).performClick();
		SubmitSuccessActivity ok = next(y, SubmitSuccessActivity.class);
		assertEquals("提交成功", text(ok, R.id.submit_success_tp));
		assertEquals(1, orders().size());
		// With no dishes, carStatus is 0, the status is 仅订桌 and the total is 0.00; the 6 people
		// and 8 tables come from the form.
		assertEquals("1|1|大厅|6|" + size(1) + "|8|王先生|13800000000|靠窗|0|仅订桌|0.00", fields(orders().get(0), "userId", "shopId",
				"seatName", "personCount", "style", "tableCount", "customer", "phone", "remark", "carStatus", "ordersStatus", "totalMoney"));

		// 8 of the hall's 10 tables are taken that day
		d.findViewById(R.id.btn_baoxiang).performClick();
		// With 8 of the 10 tables taken that day, the hall label is expected to read 紧张.
		await(() -> text(d, R.id.btn_baoxiang).equals("大厅(紧张)"));
	}

	@Test
	public void tickingDishesAndPlusMinusKeepTheBadgeAndTotalInStep() {
		OrderFoodActivity f = dishList();
		ListView lv = dishes(f);
		// Rows 0, 2 and 5, used below, are 水煮鱼, 麻婆豆腐 and 担担面.
		assertEquals("水煮鱼,宫保鸡丁,麻婆豆腐,夫妻肺片,口水鸡,担担面,米饭", column(lv, R.id.tv_fname));
		// Pressing + on an unticked row raises its count, but the badge adds up only ticked rows,
		// so it stays 0; the tick then shows count 1 at 68.0.
		row(lv, 0).findViewById(R.id.textView3).performClick();
		assertEquals("0", text(f, R.id.circleTextview));
		((CheckBox) row(lv, 0).findViewById(R.id.check_fooditem)).performClick();
		assertEquals("1 68.0", text(f, R.id.circleTextview) + " " + text(f, R.id.price));
		((CheckBox) row(lv, 2).findViewById(R.id.check_fooditem)).performClick();
		// 麻婆豆腐 ticked with two presses of + is 2 × 18.5 = 37, so 68 + 37 = 105.0 over 3 pieces.
		row(lv, 2).findViewById(R.id.textView3).performClick();
		row(lv, 2).findViewById(R.id.textView3).performClick();
		assertEquals("3 105.0", text(f, R.id.circleTextview) + " " + text(f, R.id.price));
		// textView1 takes fish from 1 to 0, leaving only the tofu: 2 pieces, 37.0.
		row(lv, 0).findViewById(R.id.textView1).performClick();
		assertEquals("2 37.0", text(f, R.id.circleTextview) + " " + text(f, R.id.price));

		f.findViewById(R.id.btn_firm).performClick();
		SubmitOrderHallActivity h = follow(f, SubmitOrderHallActivity.class);
		// Only rows with a count reach the hall screen, so fish, still ticked but at 0, is left
		// out.
		assertEquals("麻婆豆腐 2", column((ListView) h.findViewById(R.id.listview), R.id.tv_fname) + " "
				+ column((ListView) h.findViewById(R.id.listview), R.id.count_food_item));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void onADeviceWithADecimalCommaTheTotalStillAddsUp() {
		OrderFoodActivity f = dishList();
		ListView lv = dishes(f);
		// One + before the tick and one after it give 2 × 18.5.
		row(lv, 2).findViewById(R.id.textView3).performClick();
		((CheckBox) row(lv, 2).findViewById(R.id.check_fooditem)).performClick();
		row(lv, 2).findViewById(R.id.textView3).performClick();
		assertEquals("2 37.0", text(f, R.id.circleTextview) + " " + text(f, R.id.price));
	}

	@Test
	public void theCategoryPanelReopensTheDishListForThePickedCategory() {
		OrderFoodActivity f = dishList();
		f.findViewById(R.id.right).performClick();
		FoodTypeActivity t = follow(f, FoodTypeActivity.class);
		ListView types = (ListView) t.findViewById(R.id.listview);
		// Each category name lines up with its dish count, and 3 + 2 + 2 is the full list of 7.
		assertEquals("热菜,凉菜,主食 3,2,2", column(types, R.id.tname) + " " + column(types, R.id.tnum));
		types.performItemClick(null, 1, 1);
		// Picking 凉菜 starts a new dish list screen holding only that category's 2 dishes.
		OrderFoodActivity cold = follow(t, OrderFoodActivity.class);
		await(() -> dishes(cold).getAdapter().getCount() == 2);
		assertEquals("夫妻肺片,口水鸡", column(dishes(cold), R.id.tv_fname));
	}

	@Test
	public void anOrderWithDishesShowsItsTotalsAndPrepaymentAndIsRecordedWithItsDishes() {
		OrderFoodActivity f = dishList();
		ListView lv = dishes(f);
		View fish = row(lv, 0);
		// Two presses of + and a tick give fish 2 × 68 = 136; noodles add 12, so the badge is 3
		// and the total 148.00.
		fish.findViewById(R.id.textView3).performClick();
		fish.findViewById(R.id.textView3).performClick();
		fish.findViewById(R.id.check_fooditem).performClick();
		View noodles = row(lv, 5);
		noodles.findViewById(R.id.textView3).performClick();
		noodles.findViewById(R.id.check_fooditem).performClick();
		f.findViewById(R.id.btn_firm).performClick();

		SubmitOrderHallActivity h = follow(f, SubmitOrderHallActivity.class);
		// The prepayment 44.40 is 30% of 148.00; contact and 6 people carry over from the
		// reservation form.
		assertEquals("3 148.00 44.40", text(h, R.id.me_number) + " " + text(h, R.id.me_price) + " " + text(h, R.id.me_yufu));
		assertEquals("王先生 13800000000 6", text(h, R.id.name) + " " + text(h, R.id.phone) + " " + text(h, R.id.tv_jiucai));
		h.findViewById(R.id.tv_submit).performClick();
		next(h, SubmitSuccessActivity.class);

		JsonObject o = orders().get(0);
		// With dishes, carStatus is 1 and the status 未付款; greensSize counts the 2 dish lines, not
		// the 3 pieces.
		assertEquals("1|1|大厅|" + size(1) + "|2|1|未付款|148.00|44.40|2", fields(o, "userId", "shopId", "seatName", "style", "tableCount",
				"carStatus", "ordersStatus", "totalMoney", "prepayments", "greensSize"));
		// Lines follow dish list order, so index 1 is the noodles after the fish.
		JsonObject line = o.getAsJsonArray("shoppingCarInfo_list").get(1).getAsJsonObject();
		assertEquals("担担面|12|1", fields(line, "name", "price", "counts"));
	}

	@Test
	public void atATableTheRestaurantsOwnCodeOpensItsDishesAndTheOrderKeepsTheTableThroughACategorySwitch() {
		RestauDetailsActivity d = hallOfFirstRestaurant();
		d.findViewById(R.id.btn_dincai).performClick();
		ScanActivity s = follow(d, ScanActivity.class);
		// Shop 2's code, scanned from restaurant 1's details, gives the mismatch dialog and starts
		// no screen.
		scan(s, tableCode("2", "5"));
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content1);
		assertEquals("餐厅与桌位号不匹配！", msg.getText().toString());
		assertEquals(null, shadowOf(s).getNextStartedActivity());

		scan(s, tableCode("1", "5"));
		// The matching code skips the reservation form and opens the dish list directly.
		OrderFoodActivity f = follow(s, OrderFoodActivity.class);
		await(() -> dishes(f).getAdapter().getCount() == 7);
		f.findViewById(R.id.right).performClick();
		FoodTypeActivity t = follow(f, FoodTypeActivity.class);
		((ListView) t.findViewById(R.id.listview)).performItemClick(null, 2, 2);
		OrderFoodActivity staples = follow(t, OrderFoodActivity.class);
		await(() -> dishes(staples).getAdapter().getCount() == 2);
		View noodles = row(dishes(staples), 0);
		noodles.findViewById(R.id.textView3).performClick();
		// Noodles 2 × 12 give the 24.00 checked below.
		noodles.findViewById(R.id.textView3).performClick();
		noodles.findViewById(R.id.check_fooditem).performClick();
		staples.findViewById(R.id.btn_firm).performClick();

		SubmitOrderHallActivity h = follow(staples, SubmitOrderHallActivity.class);
		type(h, R.id.tv_jiucai, "2");
		pick(h, R.id.style, 0);
		type(h, R.id.number, "1");
		type(h, R.id.name, "李女士");
		type(h, R.id.phone, "13900000000");
		h.findViewById(R.id.tv_submit).performClick();
		next(h, SubmitSuccessActivity.class);
		// The table from the code survives the category switch; this order has no user id, no seat
		// name and no prepayment.
		assertEquals("|1|5||未付款|24.00|0.00", fields(orders().get(0), "userId", "shopId", "tableId", "seatName",
				"ordersStatus", "totalMoney", "prepayments"));
	}

	@Test
	public void aReservationIsRefusedWithoutNameOrPhoneOrForMoreTablesThanAreFreeAndDishesNeedAPick() {
		SubmitOrderYudinActivity y = reserveForm(hallOfFirstRestaurant());
		type(y, R.id.name, "");
		// An empty name or phone is refused by a toast at once, before any request.
		y.findViewById(R.id.tv_submit).performClick();
		assertEquals("请预留联系人姓名", ShadowToast.getTextOfLatestToast());
		type(y, R.id.name, "王先生");
		type(y, R.id.phone, "");
		y.findViewById(R.id.tv_submit).performClick();
		assertEquals("请预留联系电话", ShadowToast.getTextOfLatestToast());
		type(y, R.id.phone, "13800000000");
		type(y, R.id.jiz, "11");
		y.findViewById(R.id.tv_submit).performClick();
		// 11 tables exceed the hall's 10; this check needs a reply, hence the wait, and stores no
		// order.
		await(() -> "大厅剩余10桌，不够预订".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, orders().size());

		y.findViewById(R.id.ll_xuancai).performClick();
		OrderFoodActivity f = follow(y, OrderFoodActivity.class);
		await(() -> dishes(f).getAdapter().getCount() == 7);
		// Confirming with nothing ticked only toasts and opens no hall screen.
		f.findViewById(R.id.btn_firm).performClick();
		assertEquals("请选择至少一样菜", ShadowToast.getTextOfLatestToast());
	}
}
