/*
 * Follows the balance payment of one prepaid order from the order list. The pay button's intent is
 * started by hand through an ActivityController, so the test can pause and resume the payment
 * screen around the coupon picker, as a real switch between activities would. Shown amounts are
 * compared as text before and after a coupon is applied, and the final payment is expected to fail
 * with the order's stored status unchanged.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.myOrders;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.order;
import static com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_ActivityTest.stored;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.column;
import static com.daldalia.restaurants.home.activity.SubmitOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.home.activity.CouponActivity;
import com.daldalia.supermarket.R;
import com.daldalia.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying the balance of an order whose prepayment is paid, less one of the user's coupons. */
@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Go_Money_ActivityTest extends AppTestCase {

	@Test
	public void theBalanceLessAPickedCouponGoesToAlipayWhichAnswersUnpaid() {
		Cate_Center_AllOrder_Activity a = myOrders("1");
		await(() -> list(a).getVisibility() == View.VISIBLE);
		order(a, "2026120312000003").findViewById(R.id.cate_allorder_item_go1).performClick();
		// The intent is taken off the list screen so the controller can own the payment screen's
		// lifecycle; setup runs it through create, start and resume.
		Intent it = shadowOf(a).getNextStartedActivity();
		ActivityController<Cate_Center_Go_Money_Activity> c = Robolectric.buildActivity(Cate_Center_Go_Money_Activity.class, it).setup();
		Cate_Center_Go_Money_Activity g = c.get();
		// The balance is the total less the prepayment: 76.00 − 22.80 = 53.20.
		await(() -> text(g, R.id.cate_returnids_orderallmoney).equals("53.20"));
		assertEquals("76.00 22.80 宫保鸡丁,担担面", text(g, R.id.cate_returndis_allmoney_price) + " " + text(g, R.id.cate_returnids_okmoney_price)
				+ " " + column((ListView) g.findViewById(R.id.listview), R.id.cate_orderreturn_list_title));

		g.findViewById(R.id.cate_returndis_qaun).performClick();
		CouponActivity coupons = follow(g, CouponActivity.class);
		// The payment screen is paused while the picker is in front.
		c.pause();
		ListView lv = list(coupons);
		// The test waits until the list is both shown and filled, since either can happen first.
		await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 0);
		// only the user's coupons in date whose lower limit the balance reaches
		assertEquals("满50减10,5元代金券", column(lv, R.id.cate_center_coupon_money_));
		// Picks the first coupon, the 满50减10 one, and confirms, which must finish the picker.
		row(lv, 0).findViewById(R.id.lin_cate).performClick();
		coupons.findViewById(R.id.btn_comit).performClick();
		assertTrue(coupons.isFinishing());
		// Resuming brings the payment screen back, where the chosen coupon must be applied.
		c.resume();
		// 53.20 − 10.00 = 43.20.
		assertEquals("-10.00 43.20", text(g, R.id.cate_returndis_qaun) + " " + text(g, R.id.cate_returnids_orderallmoney));

		g.findViewById(R.id.okmoney).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// Record 903 is this order's stored row; the failed payment must leave its prepaid status
		// as it was.
		assertEquals("付完预付款", Store.str(stored("903"), "ordersStatus"));
	}
}
