/*
 * Tests the goods details page, opened from the goods list or directly by an intent carrying sm_id
 * and commodity_id. The first test checks price, stock, unit and the web description. It also
 * checks the quantity stepper kept between 1 and the stock, adding to the cart, which finishes the
 * shop screen and reopens it on the cart tab, and buying. The other two tests check refusals:
 * signed out, no stock, no address, and goods the server does not have. In each, the store's cart
 * stays empty.
 */
package com.daldalia.supermarket.location.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupermarketGoodsDetailsFragmentActivityTest extends ShopTestCase {

	@Test
	public void detailsShowTheGoodsTheNumberStaysWithinStockAddToCartAndBuy() {
		signIn();
		// The shop screen is opened first so its location tab records an address id. Buying needs
		// that id, and this screen is the one that adding to the cart finishes.
		FragmentSelectActivity shop = openShop("1", "").get();
		await(() -> !ExitApplication.getAddress_id().isEmpty()); // the location tab records where the user is
		ShopAllFragmentActivity list = ShopAllFragmentActivityTest.open("1").get();
		await(() -> ShopAllFragmentActivityTest.rows(list).getCount() == 10);
		// Row 8 of the unsorted first page is the goods that the buy intent later shows as
		// commodity 10.
		ShopAllFragmentActivityTest.row(list, 8).findViewById(R.id.relativeLayoutd).performClick();
		final SupermarketGoodsDetailsFragmentActivity d = follow(list, SupermarketGoodsDetailsFragmentActivity.class);
		await(() -> text(d, R.id.good_details_money).equals("88.00元"));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.right).getVisibility()); // the header shows no right button
		// textView4 holds the stock; the second test waits for it to read 0 for goods without
		// stock.
		assertEquals("5", text(d, R.id.textView4));
		assertEquals("8", text(d, R.id.textView7));
		assertEquals("盒", text(d, R.id.detial_kucun_unit));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("每日坚果礼盒"));

		// Starting from 1, the lower button refuses with a dialog. Five presses of the raise
		// button reach the stock of 5 after four and are refused on the fifth, so the number stays
		// 5.
		d.findViewById(R.id.imageView1).performClick();
		assertEquals("数量不能小于1件", dialogText(R.id.message));
		for (int i = 0; i < 5; i++) d.findViewById(R.id.imageView2).performClick();
		assertEquals("已经没有库存", dialogText(R.id.message));
		assertEquals("5", text(d, R.id.car_number));

		d.findViewById(R.id.add_cart).performClick();
		await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", Store.str(server.store().carts.get(0), "number"));
		// Adding finishes the shop screen and starts it again with index 2, the cart tab.
		assertTrue(shop.isFinishing());
		Intent cartTab = shadowOf(d).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), cartTab.getComponent().getClassName());
		assertEquals("2", cartTab.getStringExtra("index"));

		d.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(d).getNextStartedActivity();
		assertEquals(IndentAffirmActivity.class.getName(), buy.getComponent().getClassName());
		// Buying from here passes type 0 with the goods id and the chosen number; the goods list
		// passes type 1 with the shop id.
		assertEquals("0", buy.getStringExtra("type"));
		assertEquals("10", buy.getStringExtra("commodity_id"));
		assertEquals("5", buy.getStringExtra("number"));
	}

	@Test
	public void loggedOutNoAddressAndNoStockAreRefused() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SupermarketGoodsDetailsFragmentActivity.class);
		it.putExtra("sm_id", "1").putExtra("commodity_id", "12");
		// Built directly, not from the list, and with no user signed in.
		final SupermarketGoodsDetailsFragmentActivity d = Robolectric.buildActivity(SupermarketGoodsDetailsFragmentActivity.class, it).setup().get();
		await(() -> text(d, R.id.textView4).equals("0"));
		d.findViewById(R.id.add_cart).performClick();
		assertEquals("请先登录", dialogText(R.id.message));

		signIn();
		d.findViewById(R.id.add_cart).performClick();
		// Once signed in, the stock of 0 refuses the add with a toast.
		assertEquals("对不起，该产品当前库存为0，不能加入购物车！", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.buy).performClick();
		// No address id was set in this test, so buying raises the address dialog.
		assertEquals("您还没有选择收货地址！", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();
		assertEquals(CommonLocationFragmentActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.store().carts.isEmpty());
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void goodsNoLongerSoldCanBeNeitherAddedNorBought() {
		// User and address are both set, so the only reason left to refuse is the missing goods.
		ExitApplication.setUser_id("1");
		ExitApplication.setAddress_id("500");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SupermarketGoodsDetailsFragmentActivity.class);
		it.putExtra("sm_id", "1").putExtra("commodity_id", "999");
		SupermarketGoodsDetailsFragmentActivity d = Robolectric.buildActivity(SupermarketGoodsDetailsFragmentActivity.class, it).setup().get();
		// Commodity 999 is not found, so the page shows a toast, and afterwards neither button
		// writes to the cart or starts a screen.
		await(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		d.findViewById(R.id.add_cart).performClick();
		d.findViewById(R.id.buy).performClick();
		assertTrue(server.store().carts.isEmpty());
		assertNull(shadowOf(d).getNextStartedActivity());
	}
}
