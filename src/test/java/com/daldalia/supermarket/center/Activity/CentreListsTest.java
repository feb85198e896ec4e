/*
 * Opens each list screen of the personal centre from its row on the centre tab and reads its rows
 * through the inherited list and row helpers. The data comes from the test server's store: tests
 * add records before a screen opens, or inspect the store's tables after a tap, to check what the
 * screen shows and sends. The tests cover returns, favourite shops with opening and confirmed
 * deletion, reviews with expandable text, questions with their replies, the points log and points
 * exchange with the address prompt, points when the profile failed to load, and complaints filed
 * from an order row.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.center.CentreTestCase;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's lists (jobs 9-12, 15-18), each opened from its row of the centre tab. */
@RunWith(RobolectricTestRunner.class)
public class CentreListsTest extends CentreTestCase {

	/**
	 * Pairs alternating key and value arguments, so json("id", "900", "type", "3") gives
	 * {"id":"900","type":"3"}; an odd count reads past the array's end and throws.
	 */
	private static JsonObject json(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	@Test
	public void returnsListTheUsersReturnsWithTheirState() {
		// One refund for user 1 on order 2, item 21, added before the screen opens, so the list
		// has a single row; its type "3" is expected to show as 退货申请中.
		server.store().table("refunds").add(json("id", "900", "user_id", "1", "order_id", "2", "item_id", "21", "type", "3"));
		ExchangeProductActivity a = fromCentre(R.id.center_tuihuanhuo, ExchangeProductActivity.class).get();
		View r = row(list(a, R.id.arrearage_lv_default, 1), 0);
		assertEquals("优店人民广场店", text(r, R.id.order_lv_item_sup_name));
		assertEquals("SM20240102001", text(r, R.id.order_no));
		assertEquals("退货申请中", text(r, R.id.order_lv_item_state));
		assertEquals("全麦面包", text(r, R.id.order_lv_item_goods_name));
		assertEquals("6.00元", text(r, R.id.order_lv_item_goods_price));
		assertEquals("X2", text(r, R.id.order_lv_item_goods_num));
	}

	@Test
	public void favouriteShopsOpenTheShopAndAreDeletedAfterAsking() {
		FavoritesFragmentActivity a = fromCentre(R.id.center_two_layout, FavoritesFragmentActivity.class).get();
		View r = row(list(a, R.id.listview_car, 1), 0);
		assertEquals("优店南京东路店", text(r, R.id.supermarket_name1));
		assertEquals("07:30-23:00", text(r, R.id.supermarket_time));
		// Tapping the shop area starts the shop details with the shop's id "2" as "sm_id".
		r.findViewById(R.id.favorites_smid).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(SupermarketDetailsFragmentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("sm_id"));

		r.findViewById(R.id.delete_fa).performClick();
		// The negative answer keeps the favourite, so the table still holds one record.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, server.store().table("favorites").size());
		r.findViewById(R.id.delete_fa).performClick();
		// After the positive answer the record leaves the table and the empty-state layout becomes
		// visible once the list has reloaded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final View empty = a.findViewById(R.id.layout_stay);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertTrue(server.store().table("favorites").isEmpty());
	}

	@Test
	public void reviewsShowTheirStarsAndOpenTheirText() {
		EvaluateFragmentActivity a = fromCentre(R.id.center_three_layout, EvaluateFragmentActivity.class).get();
		ListView lv = list(a, R.id.arrearage_lv, 4);
		View r = row(lv, 0);
		assertEquals("优店南京东路店", text(r, R.id.evalites_supermarketame));
		// The star images are checked through the drawable resource each was created from.
		assertEquals(R.drawable.img020, shadowOf(((ImageView) r.findViewById(R.id.evaluate_image5)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, r.findViewById(R.id.linearer).getVisibility());
		// The review text starts hidden and the tap opens it; the row is built again because
		// getView returns a new view from the adapter's current state.
		r.findViewById(R.id.context_pingjia).performClick();
		r = row(lv, 0);
		assertEquals(View.VISIBLE, r.findViewById(R.id.linearer).getVisibility());
		assertEquals("送货很快，牛奶新鲜。", text(r, R.id.evalites_context_a));
		assertEquals("2023-12-20 18:00:00", text(r, R.id.evalites_watch_time));
	}

	@Test
	public void questionsShowTheShopCategoryAndReply() {
		ConsultFragmentActivity a = fromCentre(R.id.center_six_layout, ConsultFragmentActivity.class).get();
		ListView lv = list(a, R.id.arrearage_lv, 3);
		// Expands the first question before reading it, since the reply sits in the part that
		// opens.
		row(lv, 0).findViewById(R.id.context_pingji).performClick();
		View r = row(lv, 0);
		assertEquals("优店南京东路店", text(r, R.id.consult_supermarketname));
		assertEquals("质量", text(r, R.id.consult_input_time));
		assertEquals("面包是当天做的吗？", text(r, R.id.consult_context_a));
		assertEquals("是的，每天早上现烤。", text(r, R.id.consult_context_b));
	}

	@Test
	public void pointsLogAndExchangeCheckThePointsAndTheAddress() {
		IntegralFragmentActivity a = fromCentre(R.id.center_five_layout, IntegralFragmentActivity.class).get();
		// The seeded balance is 200, and the log's single entry is the +200 it came from.
		assertEquals("200", text(a, R.id.textView10));
		ListView lv = list(a, R.id.arrearage_lv, 1);
		assertEquals("注册赠送", text(row(lv, 0), R.id.integral_list_item_have));
		assertEquals("+200", text(row(lv, 0), R.id.integral_list_item_havenumber));

		// The second tab lists goods to exchange: row 1 costs more than the 200 held and is
		// refused in a dialog.
		a.findViewById(R.id.integral_titleitem_two).performClick();
		lv = list(a, R.id.arrearage_lv, 2);
		assertEquals("保温水杯", text(row(lv, 1), R.id.integral_two_supername));
		row(lv, 1).findViewById(R.id.integral_change_two_duihuan).performClick(); // 500 points
		assertEquals("您的积分不足", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.content1));
		// Row 0 is affordable, but with no address chosen the dialog's confirm opens the address
		// list with type "integral".
		row(lv, 0).findViewById(R.id.integral_change_two_duihuan).performClick(); // 100 points, no address yet
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("请先选择收货地址，亲！", text(ask.findViewById(android.R.id.content), R.id.content1));
		ask.findViewById(R.id.confirm).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonLocationFragmentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("integral", it.getStringExtra("type"));
		// After the address id is set, the exchange succeeds: 200 - 100 leaves 100, and the
		// exchange record carries address "7".
		ExitApplication.setAddress_id("7"); // the address picked there
		row(lv, 0).findViewById(R.id.integral_change_two_duihuan).performClick();
		await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, server.store().userById("1").integral);
		assertEquals("7", Store.str(server.store().table("exchanges").get(0), "address_id"));

		// Back on the log tab, the -100 entry and the new balance of 100 show.
		a.findViewById(R.id.integral_titleitem_one).performClick();
		lv = list(a, R.id.arrearage_lv, 2);
		assertEquals("兑换环保购物袋", text(row(lv, 0), R.id.integral_list_item_have));
		assertEquals("-100", text(row(lv, 0), R.id.integral_list_item_havenumber));
		assertEquals("100", text(a, R.id.textView10));
	}

	@Test
	public void pointsOpenWithTheirBalanceWhenTheProfileHasNotLoaded() {
		// The profile request fails, so the centre tab holds no profile; the points screen must
		// still reach the balance of 200 on its own.
		failOnce("userinfo");
		FragmentSelectActivity shop = openShop("3", "").get();
		await(() -> ShadowToast.showedToast("网络请求失败"));
		CenterFragment.getInstance().getView().findViewById(R.id.center_five_layout).performClick();
		IntegralFragmentActivity a = follow(shop, IntegralFragmentActivity.class);
		await(() -> text(a, R.id.textView10).equals("200"));
	}

	@Test
	public void complaintsAreAddedFromARowAndShowInTheList() {
		// The controller is kept so that the list can be paused and resumed after the complaint is
		// added.
		ActivityController<MyComplaintActivity> c = fromCentre(R.id.center_serven_layout, MyComplaintActivity.class);
		View r = row(list(c.get(), R.id.arrearage_lv, 1), 0);
		assertEquals("SM20240102001", text(r, R.id.mecomplaint_orderNumber));
		assertEquals("优店人民广场店", text(r, R.id.mecomplaint_name));
		// This button opens the complaint form for the row's order, with the shop name shown.
		r.findViewById(R.id.mecomplaint_delete1).performClick();
		ComplaintFragmentActivity f = follow(c.get(), ComplaintFragmentActivity.class);
		assertEquals("优店人民广场店", text(f, R.id.center_one_all));
		// Empty content is refused with a toast, and nothing reaches the server.
		f.findViewById(R.id.button1).performClick();
		assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
		type(f, R.id.content, "少送了一个面包");
		f.findViewById(R.id.button1).performClick();
		await(f::isFinishing);
		// Index 1, because the list had one complaint before; the new record holds order "2" and
		// the typed text as "name".
		JsonObject added = server.store().table("complaints").get(1);
		assertEquals("2", Store.str(added, "order_id"));
		assertEquals("少送了一个面包", Store.str(added, "name"));

		// Pausing and resuming reloads the list, which now has two rows.
		c.pause().resume();
		list(c.get(), R.id.arrearage_lv, 2);
	}
}
