/*
 * Tests the order confirmation screen in its three entry types: "0" buys one goods id in a given
 * number, "1" takes the shop's whole cart, and "2" takes the chosen cart rows as a list of CarId.
 * Each test signs in, sets an address, builds the screen and waits for the shop name, fills in the
 * receiver, picks a payment option and submits. The assertions then read orders, cart rows, goods
 * stock and the user's balance from the server store. Receiver checks, cash on delivery, balance,
 * Alipay, balance plus Alipay, and a balance or stock that shrinks between opening and submitting
 * are all covered.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;
import com.daldalia.supermarket.cart.Bean.CarId;
import com.daldalia.supermarket.location.Activity.ShopAllFragmentActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndentAffirmActivityTest extends ShopTestCase {

	/** The order page as the goods details' "buy" (type "0") opens it. */
	private static IndentAffirmActivity buyNow(String goodsId, int number) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), IndentAffirmActivity.class);
		it.putExtra("type", "0").putExtra("sm_id", "1").putExtra("commodity_id", goodsId).putExtra("number", String.valueOf(number));
		return shown(it);
	}

	/** The order page as the cart's checkout (type "2", the ticked rows) or the goods list's "buy" (type "1") opens it. */
	private static IndentAffirmActivity fromCart(String type, String... cartIds) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), IndentAffirmActivity.class);
		it.putExtra("type", type).putExtra("sm_id", "1");
		ArrayList<CarId> ids = new ArrayList<CarId>();
		for (String id : cartIds) {
			CarId c = new CarId();
			c.setId(id);
			ids.add(c);
		}
		// Only type "2" passes cart ids; type "1" sends none, and the screen then takes the whole
		// cart of shop "1".
		if (type.equals("2")) it.putExtra("li_id", ids);
		return shown(it);
	}

	private static IndentAffirmActivity shown(Intent it) {
		final IndentAffirmActivity a = Robolectric.buildActivity(IndentAffirmActivity.class, it).setup().get();
		// The screen fills in after the server answers, so reading before the shop name shows
		// would see blank fields.
		await(() -> !text(a, R.id.sup_name).isEmpty());
		return a;
	}

	/** Fills the receiver and the detailed address. */
	private static void receiver(IndentAffirmActivity a) {
		type(a, R.id.indent_name, "张三");
		type(a, R.id.indent_phone, "13900000000");
		type(a, R.id.indent_address_et, "2号楼301室");
	}

	private static JsonObject lastOrder() {
		// Orders are appended, so the last entry is the one the latest submit made.
		return server.store().orders.get(server.store().orders.size() - 1);
	}

	private static String balance() {
		// Formats the balance through Store.money, giving values like "100.00".
		return Store.money(server.store().userById("1").remaining);
	}

	@Test
	public void buyNowChecksTheReceiverThenCashOnDeliveryMakesTheOrder() {
		signIn();
		FragmentSelectActivity shop = openShop("1", "").get();
		address();
		final IndentAffirmActivity a = buyNow("10", 2);
		assertEquals("上海市黄浦区人民大道200号", text(a, R.id.indent_adress));
		assertEquals("2", text(a, R.id.affirm_indent_num));
		// Two of goods "10" total 176.00, so each costs 88.00; the balance shown beforehand is
		// 100.00.
		assertEquals("176.00", text(a, R.id.affirm_indent_prices));
		assertEquals("100.00元", text(a, R.id.affirm_amount));
		assertEquals(1, ((ListView) a.findViewById(R.id.indent_listview)).getAdapter().getCount());

		// Each row gives name, phone, detail and the expected toast; the fields are checked in
		// that order, and a 7-digit phone fails.
		String[][] refused = { { "", "", "", "收货人姓名不能为空" }, { "张三", "1390000", "", "收货人电话号码错误" },
				{ "张三", "13900000000", "", "请输入该区域的详细收货地址" } };
		for (String[] r : refused) {
			type(a, R.id.indent_name, r[0]);
			type(a, R.id.indent_phone, r[1]);
			type(a, R.id.indent_address_et, r[2]);
			a.findViewById(R.id.tv_submit_ok).performClick();
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		int orders = server.store().orders.size();
		receiver(a);
		// Cash on delivery records the order unpaid and leaves the balance at 100.00, while the
		// goods' inventory still falls to 3.
		a.findViewById(R.id.indent_affirm_delivery_checked).performClick();
		a.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> a.isFinishing());
		assertEquals(orders + 1, server.store().orders.size());
		JsonObject o = lastOrder();
		assertEquals("176.00", Store.str(o, "total_price"));
		assertEquals("2", o.getAsJsonArray("items").get(0).getAsJsonObject().get("number").getAsString());
		assertEquals("0", Store.str(o, "paid"));
		assertEquals("3", Store.str(goods("10"), "inventory"));
		assertEquals("100.00", balance());

		// The success page's continue button opens shop "1"'s goods list, and the other button
		// finishes the shop and opens it on index "1".
		SubIndentSuccessActivity done = follow(a, SubIndentSuccessActivity.class);
		done.findViewById(R.id.tv_continue).performClick();
		Intent more = shadowOf(done).getNextStartedActivity();
		assertEquals(ShopAllFragmentActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("1", more.getStringExtra("sm_id"));
		done.findViewById(R.id.tv_tofrom).performClick();
		assertTrue(shop.isFinishing());
		assertEquals("1", shadowOf(done).getNextStartedActivity().getStringExtra("index"));
	}

	@Test
	public void cartCheckoutPaidFromTheBalanceTakesTheItemsOutOfTheCart() {
		signIn();
		address();
		// Two cart rows, but only 901 is passed, so the total is 9.00 and the balance falls from
		// 100.00 to 91.00 while row 902 stays.
		cart("901", "1", 2);
		cart("902", "2", 1);
		final IndentAffirmActivity a = fromCart("2", "901");
		assertEquals("9.00", text(a, R.id.affirm_indent_prices));
		receiver(a);
		a.findViewById(R.id.indent_affirm_balance_checked).performClick();
		a.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> a.isFinishing());
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("shopid"));
		assertEquals("91.00", balance());
		assertEquals("1", Store.str(lastOrder(), "paid"));
		assertEquals(1, server.store().carts.size());
		assertEquals("902", Store.str(server.store().carts.get(0), "id"));
		// The typed detail is also saved on the address record.
		assertEquals("2号楼301室", Store.str(server.store().addressHistory.get(0), "detailed_address"));
	}

	@Test
	public void alipayStandInAnswersUnpaidAndBalancePlusAlipayHoldsTheBalancePart() {
		signIn();
		address();
		cart("901", "1", 2);
		cart("902", "2", 1);
		// the goods list's "buy": the shop's whole cart, Alipay (the default)
		final IndentAffirmActivity a = fromCart("1");
		assertEquals("15.00", text(a, R.id.affirm_indent_prices));
		receiver(a);
		// The payment answer is unpaid, so a toast reports failure and the order stays unpaid, yet
		// the cart is emptied all the same.
		a.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> a.isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("0", Store.str(lastOrder(), "paid"));
		assertTrue(server.store().carts.isEmpty());

		// a balance short of the total offers balance + Alipay
		server.store().userById("1").remaining = new BigDecimal("10");
		// One of goods "10" costs 88.00, more than the balance of 10, so ticking the balance asks
		// whether Alipay should pay the rest.
		final IndentAffirmActivity b = buyNow("10", 1);
		receiver(b);
		b.findViewById(R.id.indent_affirm_balance_checked).performClick();
		assertEquals("您的余额已不足，是否选择支付宝支付剩下的金额", dialogText(R.id.content1));
		dialogView(R.id.confirm).performClick();
		b.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> b.isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The 10.00 from the balance is taken and recorded as balance_paid even though the Alipay
		// part fails, leaving the order unpaid.
		assertEquals("0.00", balance());
		assertEquals("10.00", Store.str(lastOrder(), "balance_paid"));
		assertEquals("0", Store.str(lastOrder(), "paid"));

		// paid (as only a test may make the stand-in answer): the success page gets the shop
		PayTask.setAnswerForTest("9000");
		final IndentAffirmActivity c = buyNow("1", 1);
		receiver(c);
		c.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> c.isFinishing());
		// A paid answer leads to the success page with shop "1" as "shopid".
		Intent done = shadowOf(c).getNextStartedActivity();
		assertEquals(SubIndentSuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("1", done.getStringExtra("shopid"));
	}

	@Test
	public void aBalanceOrStockThatRanShortMeanwhileIsRefused() {
		signIn();
		address();
		final IndentAffirmActivity a = buyNow("1", 2);
		receiver(a);
		a.findViewById(R.id.indent_affirm_balance_checked).performClick();
		// The balance drops to 5 after the balance option is ticked but before submitting; the
		// server refuses and the page stays open.
		server.store().userById("1").remaining = new BigDecimal("5");
		a.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		// The refused submit still leaves an unpaid order, and the balance of 5.00 is untouched.
		assertEquals("0", Store.str(lastOrder(), "paid"));
		assertEquals("5.00", balance());

		int orders = server.store().orders.size();
		// The stock is 5 when five are put in the order and is lowered to 4 before submitting; the
		// order is refused and none is added.
		goods("10").addProperty("inventory", "5");
		final IndentAffirmActivity b = buyNow("10", 5);
		receiver(b);
		goods("10").addProperty("inventory", "4");
		b.findViewById(R.id.indent_affirm_delivery_checked).performClick();
		b.findViewById(R.id.tv_submit_ok).performClick();
		await(() -> "坚果礼盒库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(b.isFinishing());
		assertEquals(orders, server.store().orders.size());
	}
}
