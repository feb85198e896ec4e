/*
 * Tests the order list screen reached from the centre's order rows, using CentreTestCase to open
 * it from a centre row and wait for a given row count. The first test reads rows and switches
 * status tabs. The second taps each row's button and follows the order's status in the server's
 * store. The third marks an order paid and checks that cancelling it leads to the detail screen
 * instead. Rows are read through row, which lays the list out again on every call, so after the
 * adapter changes a row is fetched afresh rather than reused.
 */
package com.daldalia.supermarket.center.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.CentreTestCase;
import com.daldalia.supermarket.center.Activity.EvaluatingActivity;
import com.daldalia.supermarket.center.Activity.IndentDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders (jobs 4, 5): the status tabs and each row's button, from the centre's order entries. */
@RunWith(RobolectricTestRunner.class)
public class AllOrdFragmentTest extends CentreTestCase {

	@Test
	public void tabsListTheUsersOrdersAndARowOpensItsDetail() {
		// The three rows run order 3, 2, 1, as the button comments below show, and each order's
		// state gives its row a different button label.
		AllOrdFragment a = fromCentre(R.id.ll_all_ord, AllOrdFragment.class).get();
		ListView lv = list(a, R.id.arrearage_lv, 3);
		View first = row(lv, 0);
		assertEquals("SM20240103001", text(first, R.id.order_no));
		assertEquals("优店南京东路店", text(first, R.id.order_lv_item_sup_name));
		assertEquals("待评价", text(first, R.id.order_lv_item_state));
		assertEquals("矿泉水", text(first, R.id.order_lv_item_goods_name));
		assertEquals("20.00元", text(first, R.id.order_lv_item_goods_count_price));
		assertEquals("评价", text(row(lv, 0), R.id.order_lv_item_but));
		assertEquals("签收", text(row(lv, 1), R.id.order_lv_item_but));
		assertEquals("取消", text(row(lv, 2), R.id.order_lv_item_but));

		// This tab narrows the list to the one shipped order. Tapping its detail area starts the
		// detail screen with order_id "2".
		a.findViewById(R.id.text3_r).performClick(); // shipped
		lv = list(a, R.id.arrearage_lv, 1);
		assertEquals("SM20240102001", text(row(lv, 0), R.id.order_no));
		row(lv, 0).findViewById(R.id.ll_order_detial).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(IndentDetialActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("order_id"));
	}

	@Test
	public void rowButtonsSignCancelDeleteAndReviewTheirOwnOrder() {
		AllOrdFragment a = fromCentre(R.id.ll_all_ord, AllOrdFragment.class).get();
		ListView lv = list(a, R.id.arrearage_lv, 3);
		row(lv, 1).findViewById(R.id.order_lv_item_but).performClick(); // sign order 2
		// Signing moves order 2 to status "4" in the server's store.
		await(() -> "4".equals(status("2")));

		row(lv, 2).findViewById(R.id.order_lv_item_but).performClick(); // cancel order 1, after asking
		// Cancel first asks in a dialog, and its right button confirms. Order 1's status then
		// becomes "2", and its three units go back to goods 1, raising the inventory to 103.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否取消订单", text(ask.findViewById(android.R.id.content), R.id.message));
		ask.findViewById(R.id.button2).performClick();
		await(() -> "2".equals(status("1")));
		assertEquals("103", Store.str(server.store().find("goods", "id", "1"), "inventory")); // 3 milk back in stock
		// The row is fetched again on each check until its button reads the delete label, since
		// the list refreshes after the cancel.
		await(() -> "删除".equals(text(row(lv, 2), R.id.order_lv_item_but)));

		row(lv, 2).findViewById(R.id.order_lv_item_but).performClick(); // delete it
		// Deleting drops the row from the list and the order from the store, so order("1") returns
		// null.
		await(() -> lv.getAdapter().getCount() == 2);
		assertNull(order("1"));

		// Order 3's review button starts the review screen with sm_id "2" and order_id "3".
		row(lv, 0).findViewById(R.id.order_lv_item_but).performClick(); // review order 3
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(EvaluatingActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("sm_id"));
		assertEquals("3", it.getStringExtra("order_id"));
	}

	@Test
	public void aPaidOrderIsNotCancelledButSentToItsDetailForAReturn() {
		// The order is marked paid before the screen loads. The centre's awaiting-shipment entry
		// then opens the list showing only order 1.
		order("1").addProperty("paid", "1");
		AllOrdFragment a = fromCentre(R.id.center_daifahuo, AllOrdFragment.class).get();
		ListView lv = list(a, R.id.arrearage_lv, 1);
		row(lv, 0).findViewById(R.id.order_lv_item_but).performClick();
		// Confirming the cancel brings up a second dialog with content1 instead of a status
		// change. Its confirm button starts the detail screen for order 1, while the status stays
		// "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content1) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("订单已付款，请先申请退货！", text(d.findViewById(android.R.id.content), R.id.content1));
		assertEquals("1", status("1"));
		d.findViewById(R.id.confirm).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(IndentDetialActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("order_id"));
	}
}
