/*
 * Tests the shop's goods list, both signed in with an address and in the states it refuses. Static
 * helpers open the list the way the shop details do and read its rows through the ListView's
 * header wrapper; other tests in the package reuse them. Tests seed the stub store with signIn(),
 * address() and cart() from the base case. They then check sorting, pull-up paging, the cart badge
 * and total, adding to the cart and the hand-over to checkout, comparing against the store's
 * carts.
 */
package com.daldalia.supermarket.location.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopAllFragmentActivityTest extends ShopTestCase {

	/** The goods list as the shop details' "all goods" button opens it. */
	static ActivityController<ShopAllFragmentActivity> open(String smId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopAllFragmentActivity.class);
		it.putExtra("tag", "1").putExtra("sm_id", smId);
		return Robolectric.buildActivity(ShopAllFragmentActivity.class, it).setup();
	}

	static ListAdapter rows(ShopAllFragmentActivity a) {
		// The ListView's adapter is a HeaderViewListAdapter. Unwrapping it gives counts and
		// indexes that start at the first goods row.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.arrearage_lv)).getAdapter()).getWrappedAdapter();
	}

	static View row(ShopAllFragmentActivity a, int i) {
		// Builds a fresh row view from the adapter, so it shows the data loaded now and not what
		// happens to be on screen.
		return rows(a).getView(i, null, (ViewGroup) a.findViewById(R.id.arrearage_lv));
	}

	static String name(ShopAllFragmentActivity a, int i) {
		return ((TextView) row(a, i).findViewById(R.id.shopcall_list_shopname)).getText().toString();
	}

	/** The cart icon's badge. */
	static String badge(ShopAllFragmentActivity a) {
		// The badge is read as the second child of the cart icon's parent, so this depends on that
		// layout order.
		return ((TextView) ((ViewGroup) a.findViewById(R.id.shopping_img_cart).getParent()).getChildAt(1)).getText().toString();
	}

	@Test
	public void goodsSortPageAddToTheCartAndGoToCheckout() {
		signIn();
		address();
		// Puts a cart line in the store before opening; the badge is then expected to read 2.
		cart("900", "2", 2);
		ActivityController<ShopAllFragmentActivity> c = open("1");
		ShopAllFragmentActivity a = c.get();
		await(() -> rows(a).getCount() == 10 && badge(a).equals("2"));
		assertEquals("光明纯牛奶", name(a, 0));
		assertEquals("12.00", text(a, R.id.car_price));

		// price header: dearest first; a pull up adds page 2
		((ViewGroup) a.findViewById(R.id.shopall_head_one).getParent()).findViewById(R.id.shopall_head_three).performClick();
		await(() -> name(a, 0).equals("坚果礼盒"));
		// Calls the pull-up handler directly instead of making a gesture; rows 10 and 11 come from
		// page 2.
		a.onPullUpToRefresh(null);
		await(() -> rows(a).getCount() == 12);
		assertEquals("伊利酸奶", name(a, 11));
		// a row opens the goods details; coming back shows page 1 again, not page 2 twice
		row(a, 0).findViewById(R.id.relativeLayoutd).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals("10", details.getStringExtra("commodity_id"));
		// A pause and resume reload page 1, so the count drops back to 10 and page 2 is not
		// repeated.
		c.pause().resume();
		await(() -> rows(a).getCount() == 10);

		// the row's cart icon adds one; the badge and total follow when the ball lands
		row(a, 0).findViewById(R.id.shopall_list_caxr).performClick();
		await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		// Advances the main looper by one second so the animation completes; the badge and total
		// are checked only after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("3", badge(a));
		assertEquals("100.00", text(a, R.id.car_price));
		// The line seeded by cart() stays first in the store, so this add is the second line, with
		// number 1.
		assertEquals("1", Store.str(server.store().carts.get(1), "number"));

		a.findViewById(R.id.shop_buy).performClick();
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(IndentAffirmActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1", buy.getStringExtra("type"));
		assertEquals("1", buy.getStringExtra("sm_id"));
	}

	@Test
	public void loggedOutOutOfStockNoAddressAndEmptyCartAreRefused() {
		// Signed out: the badge reads 0, and both the row's add icon and the buy button answer
		// with the sign-in dialog.
		ShopAllFragmentActivity a = open("1").get();
		await(() -> rows(a).getCount() == 10);
		assertEquals("0", badge(a));
		row(a, 0).findViewById(R.id.shopall_list_caxr).performClick();
		assertEquals("请先登录", dialogText(R.id.message));
		a.findViewById(R.id.shop_buy).performClick();
		assertEquals("请先登录", dialogText(R.id.message));

		signIn();
		a.findViewById(R.id.shop_buy).performClick();
		assertEquals("您还没有选择收货地址！", dialogText(R.id.message));
		// button2 of the no-address dialog opens the address picker with type "shop".
		dialogView(R.id.button2).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonLocationFragmentActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("shop", pick.getStringExtra("type"));

		address();
		a.findViewById(R.id.shop_buy).performClick();
		// With an address but an empty cart, buying is refused by a toast, not a dialog.
		assertEquals("无商品!", ShadowToast.getTextOfLatestToast());

		// 洗洁精 (row 10, on page 2) has no stock; 坚果礼盒 (row 8) has 5, all in the cart already
		a.onPullUpToRefresh(null);
		await(() -> rows(a).getCount() == 12);
		row(a, 10).findViewById(R.id.shopall_list_caxr).performClick();
		assertEquals("对不起，该产品当前库存为0，不能加入购物车！", ShadowToast.getTextOfLatestToast());
		// Five units in the store's cart match the stock of 5 named above, so adding one more
		// exceeds it.
		cart("900", "10", 5);
		row(a, 8).findViewById(R.id.shopall_list_caxr).performClick();
		await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		// Only the seeded line is in the store, so neither refused add wrote anything, and no
		// screen was started.
		assertEquals(1, server.store().carts.size());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
