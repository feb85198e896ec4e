/*
 * Tests the my-orders screen against the stub server's seeded orders, opening it directly with the
 * "start" extra the mine tab passes. The static helpers myOrders, list, numbers, order and stored
 * are also used by other tests. numbers waits until the list shows one exact comma-joined string
 * of order numbers, so each tab switch or search is checked by the resulting set in display order.
 * The tests cover tab filtering, searching, paging past the end and a failed load. They also cover
 * cancel then delete, ordering dishes for a booked table through a scanned table code, a declined
 * payment, a review, and the detail screen each row opens. Store rows are looked up by their
 * orderId, which differs from the displayed order number.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.home.activity.SubmitOrderTest.column;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.fields;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.next;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.row;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.scan;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.tableCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.home.activity.RestauDetailsActivityTest;
import com.daldalia.restaurants.home.activity.ScanActivity;
import com.daldalia.restaurants.home.activity.WantEvaluateActivity;
import com.daldalia.supermarket.R;
import com.daldalia.stub.Store;
import com.google.gson.JsonObject;
import com.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders (seed user 1's four orders), opened as the mine tab's order entries open it. */
@RunWith(RobolectricTestRunner.class)
public class Cate_Center_AllOrder_ActivityTest extends AppTestCase {

	@After
	public void forgetScan() {
		// The scan text is a JVM system property, which outlives a test, so it is cleared to keep
		// one test's code out of the next.
		System.clearProperty(CaptureActivity.PROP_SCAN_TEXT);
	}

	/** Signed in as user 1, the order list with the mine tab's `start` ("1" all, "2" unpaid, "3" paid, "4" refund), loaded. */
	static Cate_Center_AllOrder_Activity myOrders(String start) {
		// The list is loaded for whichever user ExitApplication holds, so the id is set before the
		// activity is built.
		ExitApplication.setUser_id("1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), Cate_Center_AllOrder_Activity.class).putExtra("start", start);
		Cate_Center_AllOrder_Activity a = Robolectric.buildActivity(Cate_Center_AllOrder_Activity.class, it).setup().get();
		// Ready once either the list or the empty layout is visible; an empty tab shows only the
		// empty layout.
		await(() -> list(a).getVisibility() == View.VISIBLE || a.findViewById(R.id.null_information_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.arrearage_lv);
	}

	/** The order numbers the list shows, once it shows them. */
	static String numbers(Activity a, String expected) {
		// Waiting for the exact expected string, not just visibility, avoids reading a list that
		// still shows the previous tab.
		await(() -> list(a).getVisibility() == View.VISIBLE && expected.equals(column(list(a), R.id.cate_allorder_item_number)));
		return column(list(a), R.id.cate_allorder_item_number);
	}

	/** The row of the order with that number. */
	static View order(Activity a, String number) {
		ListView lv = list(a);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (column(lv, R.id.cate_allorder_item_number).split(",")[i].equals(number)) return row(lv, i);
		// An unknown number fails the test, with that number as the message.
		throw new AssertionError(number);
	}

	static JsonObject stored(String orderId) {
		// Returns null when no row has that orderId, which the delete test uses to prove removal.
		for (JsonObject o : server.store().table("dining_orders")) if (Store.str(o, "orderId").equals(orderId)) return o;
		return null;
	}

	/**
	 * Displayed numbers of the seed user's four orders; TABLE, UNPAID and TO_REVIEW are stored as
	 * 901, 902 and 904 in the tests below.
	 */
	private static final String TABLE = "2026120110000001", UNPAID = "2026120211000002", PREPAID = "2026120312000003", TO_REVIEW = "2026113019000004";

	@Test
	public void theTabsListTheOrdersByStateWithTheirDishesAndTheSearchShowsOne() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		// The all tab lists them as prepaid, unpaid, table booking, then awaiting review.
		assertEquals(PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW, numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW));
		View unpaid = order(a, UNPAID);
		// The unpaid row shows its state, its 72.00 total and the dish titles from its nested
		// list.
		assertEquals("未付款 72.00 水煮鱼,米饭", ((android.widget.TextView) unpaid.findViewById(R.id.cate_allorder_item_start)).getText() + " "
				+ ((android.widget.TextView) unpaid.findViewById(R.id.cate_allorder_item_allmoney)).getText() + " "
				+ column((ListView) unpaid.findViewById(R.id.order_lv_item_lv), R.id.cate_orderreturn_list_title));

		a.findViewById(R.id.text2).performClick();
		numbers(a, UNPAID);
		a.findViewById(R.id.text3).performClick();
		// The third tab holds both the prepaid order and the one awaiting review.
		numbers(a, PREPAID + "," + TO_REVIEW);
		a.findViewById(R.id.text4).performClick();
		// The fourth tab has no orders, so a toast appears and the empty layout replaces the list.
		await(() -> "暂无订单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.null_information_layout).getVisibility());

		// A search by order number shows just that order, even from the empty tab.
		type(a, R.id.cate_allorder_edittext, TABLE);
		a.findViewById(R.id.cate_center_allorder_scan).performClick();
		numbers(a, TABLE);
	}

	@Test
	public void theSearchNeedsAKnownNumber() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		a.findViewById(R.id.cate_center_allorder_scan).performClick();
		// An empty search box is refused at once, so this toast is checked without waiting.
		assertEquals("请输入您的订单号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.cate_allorder_edittext, "123");
		a.findViewById(R.id.cate_center_allorder_scan).performClick();
		await(() -> "没有找到该订单".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSearchAfterAPullUpShowsTheOrderFound() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		// Pulls up with a null view while all four orders are shown, so there is no further page.
		a.onPullUpToRefresh(null);
		await(() -> "没有更多订单了".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.cate_allorder_edittext, TABLE);
		a.findViewById(R.id.cate_center_allorder_scan).performClick();
		// The search result must replace the list even after paging has reached the end.
		numbers(a, TABLE);
	}

	@Test
	public void aTabThatCannotBeLoadedSaysSo() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		// Makes the next myOrders service call fail once, so switching to the second tab takes the
		// error path.
		failOnce("userService_myOrders");
		a.findViewById(R.id.text2).performClick();
		await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cancellingReloadsTheTabShownAndDeletingAClosedOrderRemovesIt() {
		Cate_Center_AllOrder_Activity a = myOrders("2");
		numbers(a, UNPAID);
		// On an unpaid order the go button cancels it, which empties the unpaid tab.
		order(a, UNPAID).findViewById(R.id.cate_allorder_item_go).performClick();
		await(() -> "暂无订单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("订单取消", Store.str(stored("902"), "ordersStatus"));
		// Once its only order is cancelled, the list is hidden.
		assertEquals(View.GONE, list(a).getVisibility());

		a.findViewById(R.id.text1).performClick();
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		View cancelled = order(a, UNPAID);
		// The cancelled order stays on the all tab, and its go button now deletes it.
		assertEquals("已取消 删除订单", ((android.widget.TextView) cancelled.findViewById(R.id.cate_allorder_item_start)).getText() + " "
				+ ((android.widget.TextView) cancelled.findViewById(R.id.cate_allorder_item_go)).getText());
		cancelled.findViewById(R.id.cate_allorder_item_go).performClick();
		numbers(a, PREPAID + "," + TABLE + "," + TO_REVIEW);
		// Deleting removes the order from the store, not only from the list.
		assertEquals(null, stored("902"));
	}

	@Test
	public void orderingDishesForATableBookingGoesThroughTheTablesCode() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		// On the table booking the second button starts the scanner.
		order(a, TABLE).findViewById(R.id.cate_allorder_item_go1).performClick();
		ScanActivity s = next(a, ScanActivity.class);
		// A code whose table part is 99 is refused as unknown; with 3 it goes on, and 3 ends up as
		// the stored tableId.
		scan(s, tableCode("1", "99"));
		await(() -> "桌位号不存在".equals(ShadowToast.getTextOfLatestToast()));
		scan(s, tableCode("1", "3"));
		Cate_Center_Food_Return_Activity f = next(s, Cate_Center_Food_Return_Activity.class);
		ListView dishes = list(f);
		// The dish list has seven rows, of which row 5 is chosen.
		await(() -> dishes.getAdapter().getCount() == 7);
		View noodles = row(dishes, 5);
		// Taps the row's textView3 and then its check box; with a dish chosen the confirm button
		// reads as ordering.
		noodles.findViewById(R.id.textView3).performClick();
		noodles.findViewById(R.id.check_fooditem).performClick();
		assertEquals("点菜", text(f, R.id.btn_firm));
		f.findViewById(R.id.btn_firm).performClick();

		Cate_Center_Order_ReturnDis_Activity d = next(f, Cate_Center_Order_ReturnDis_Activity.class);
		await(() -> text(d, R.id.cate_returndis_allmoney_price).equals("12.00"));
		assertEquals("担担面", column((ListView) d.findViewById(R.id.listview), R.id.cate_orderreturn_list_title));
		// fields joins stored values with "|": table 3, carStatus 1, still unpaid, and 12.00 for
		// the one dish.
		assertEquals("3|1|未付款|12.00", fields(stored("901"), "tableId", "carStatus", "ordersStatus", "totalMoney"));
	}

	@Test
	public void payingAnUnpaidOrderAsksForItsPrepaymentAndTheUnpaidAnswerLeavesItUnpaid() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		order(a, UNPAID).findViewById(R.id.cate_allorder_item_go1).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The prepayment asked, 21.60, is 30% of the order's 72.00 total shown on its row.
		assertEquals("支付宝:  ￥21.60", ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Declining through the dialog's second button gives a payment-failed toast, and the
		// stored order stays unpaid.
		dialog.findViewById(R.id.button2).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未付款", Store.str(stored("902"), "ordersStatus"));
	}

	@Test
	public void anOrderToReviewShowsItsDetailAndItsReviewMovesItToReviewed() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		// Tapping an order number opens a detail screen that depends on the order's kind; an order
		// awaiting review opens the review detail.
		order(a, TO_REVIEW).findViewById(R.id.cate_allorder_item_number).performClick();
		Cate_Center_OrderEveluate_Activity e = follow(a, Cate_Center_OrderEveluate_Activity.class);
		await(() -> text(e, R.id.cate_returnids_ordernumber).equals(TO_REVIEW));
		assertEquals("老上海本帮菜 待评论 48.00 2人桌 1张", text(e, R.id.cate_returndis_bigname) + " " + text(e, R.id.cate_returndis_bigdata)
				+ " " + text(e, R.id.cate_returndis_bigdata1) + " " + text(e, R.id.cate_orderreturn_four));
		e.findViewById(R.id.return_buta).performClick();
		WantEvaluateActivity w = follow(e, WantEvaluateActivity.class);
		// The review screen receives the restaurant name, restaurant id 2 and order id 904 as
		// string extras.
		assertEquals("老上海本帮菜 2 904", w.getIntent().getStringExtra("resname") + " " + w.getIntent().getStringExtra("resid") + " "
				+ w.getIntent().getStringExtra("orderid"));
		// Sets the three scores 5, 4 and 4 through the details test's rate helper before typing
		// and submitting the review.
		RestauDetailsActivityTest.rate(w, 5, 4, 4);
		type(w, R.id.edittext_PINGJIA, "红烧肉很好");
		w.findViewById(R.id.watch_btn).performClick();
		await(w::isFinishing);
		// Submitting moves the stored order to reviewed, and a freshly opened list shows that
		// state on its row.
		assertEquals("已评论", Store.str(stored("904"), "ordersStatus"));
		Cate_Center_AllOrder_Activity again = myOrders("1");
		numbers(again, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		assertEquals("已评论", ((android.widget.TextView) order(again, TO_REVIEW).findViewById(R.id.cate_allorder_item_start)).getText());
	}

	@Test
	public void rowButtonsAndOrderNumbersOpenTheOrdersScreens() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		numbers(a, PREPAID + "," + UNPAID + "," + TABLE + "," + TO_REVIEW);
		// On an order awaiting review the second button starts the review screen straight away,
		// with the same extras as the detail route.
		order(a, TO_REVIEW).findViewById(R.id.cate_allorder_item_go1).performClick();
		Intent review = shadowOf(a).getNextStartedActivity();
		assertEquals(WantEvaluateActivity.class.getName() + " 老上海本帮菜 2 904", review.getComponent().getClassName() + " "
				+ review.getStringExtra("resname") + " " + review.getStringExtra("resid") + " " + review.getStringExtra("orderid"));

		order(a, PREPAID).findViewById(R.id.cate_allorder_item_number).performClick();
		Cate_Center_Order_ReturnDis_Activity d = follow(a, Cate_Center_Order_ReturnDis_Activity.class);
		// The prepaid order's detail shows a 76.00 total over its two dishes.
		await(() -> text(d, R.id.cate_returndis_allmoney_price).equals("76.00"));
		assertEquals("川香菜馆 付完预付款 宫保鸡丁,担担面", text(d, R.id.cate_returndis_dianpu) + " " + text(d, R.id.cate_returnids_orderalltupe)
				+ " " + column((ListView) d.findViewById(R.id.listview), R.id.cate_orderreturn_list_title));

		order(a, TABLE).findViewById(R.id.cate_allorder_item_number).performClick();
		Cate_Center_OrderVargeltabl_Aectivity t = follow(a, Cate_Center_OrderVargeltabl_Aectivity.class);
		await(() -> text(t, R.id.cate_orderreturn_seven).equals(TABLE));
		assertEquals("大厅 2026-12-02 18:00:00 4 4人桌 张三", text(t, R.id.cate_orderreturn_one) + " " + text(t, R.id.cate_orderreturn_two) + " "
				+ text(t, R.id.cate_orderreturn_three) + " " + text(t, R.id.cate_orderreturn_four) + " " + text(t, R.id.cate_orderreturn_five));
		t.findViewById(R.id.return_but).performClick();
		// The booking's detail passes its store id 901, not the displayed number, to the screen it
		// starts.
		assertEquals("901", shadowOf(t).getNextStartedActivity().getStringExtra("orderid"));
	}
}
