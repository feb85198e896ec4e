/*
 * Exercises the supermarket cart tab for a signed-in user whose cart rows are seeded straight into
 * the server store. Tests cover ticking, plus and minus, deleting an item or a whole shop,
 * checkout by shop, and the path with no address. shop and item rebuild row views from the
 * adapters on each call, so every read reflects the adapter's current state. inCart scans the
 * store to confirm a deletion reached the server.
 */
package com.daldalia.supermarket.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.Bean.CarId;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest extends ShopTestCase {

	/** Shop row `i` of the cart tab, as the list shows it now. */
	private static View shop(FragmentSelectActivity a, int i) {
		ListView shops = (ListView) a.findViewById(R.id.listview_cart);
		// A null convertView gives a fresh row view, so changes made through older views show
		// here.
		return shops.getAdapter().getView(i, null, shops);
	}

	/** Item `j` of shop row `i`. */
	private static View item(FragmentSelectActivity a, int i, int j) {
		ListView items = (ListView) shop(a, i).findViewById(R.id.listview_car_item);
		return items.getAdapter().getView(j, null, items);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean inCart(String id) {
		for (JsonObject c : server.store().carts) if (id.equals(Store.str(c, "id"))) return true;
		return false;
	}

	@Test
	public void ticksTotalEditDeleteAndCheckOutByShop() {
		signIn();
		address();
		// Goods 1 and 2 share one shop and goods 3 is in another, so the list shows 2 shop rows.
		cart("901", "1", 2);
		cart("902", "2", 1);
		JsonObject water = cart("903", "3", 3);
		final FragmentSelectActivity a = openShop("2", "").get();
		final ListView shops = (ListView) a.findViewById(R.id.listview_cart);
		await(() -> shops.getAdapter().getCount() == 2);
		assertEquals("优店人民广场店", text(shop(a, 0), R.id.car_sup_name));
		assertEquals("光明纯牛奶", text(item(a, 0, 0), R.id.market_item_name));

		// ticking an item counts it; + asks the server and counts one more; - stops at 1
		item(a, 0, 0).findViewById(R.id.radio_check).performClick();
		// 2 pieces costing 9.0 make 4.5 each; + asks the server first, hence the wait, and then 3
		// × 4.5 = 13.5.
		assertEquals("2", text(shop(a, 0), R.id.car_sup_number));
		assertEquals("9.0元", text(shop(a, 0), R.id.car_sup_money));
		item(a, 0, 0).findViewById(R.id.market_jia).performClick();
		await(() -> text(shop(a, 0), R.id.car_sup_number).equals("3"));
		assertEquals("13.5元", text(shop(a, 0), R.id.car_sup_money));
		assertEquals("3", Store.str(server.store().carts.get(0), "number"));
		item(a, 0, 1).findViewById(R.id.market_jian).performClick();
		// Minus on a count of 1 shows this dialog instead of going to 0.
		assertEquals("购买数量不能小于1件", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();

		// delete an item
		item(a, 0, 1).findViewById(R.id.iv_market_item_delete).performClick();
		dialogView(R.id.confirm).performClick();
		// The wait covers both the store row going and the shop's item list shrinking to 1.
		await(() -> !inCart("902"));
		await(() -> ((ListView) shop(a, 0).findViewById(R.id.listview_car_item)).getAdapter().getCount() == 1);

		// a whole shop: its box ticks every item, then delete asks and empties it
		shop(a, 1).findViewById(R.id.ll_delete).performClick();
		// A shop delete is refused until all its items are ticked.
		assertEquals("请选择所有商品", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();
		shop(a, 1).findViewById(R.id.car_checked).performClick();
		// Ticking the box of shop 1 counts its 3 waters at 2.0 each.
		assertEquals("6.0元", text(shop(a, 1), R.id.car_sup_money));
		shop(a, 1).findViewById(R.id.ll_delete).performClick();
		assertEquals("确定删除所有", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();
		await(() -> shops.getAdapter().getCount() == 1);
		// Deleting the whole shop also removes its row from the store.
		assertFalse(server.store().carts.contains(water));

		// checkout takes the ticked items of that shop
		shop(a, 0).findViewById(R.id.car_btn).performClick();
		// After the deletions no item is ticked, so checkout is refused until 901 is ticked again.
		assertEquals("至少结算1件商品", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();
		item(a, 0, 0).findViewById(R.id.radio_check).performClick();
		shop(a, 0).findViewById(R.id.car_btn).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(IndentAffirmActivity.class.getName(), it.getComponent().getClassName());
		// The order screen receives type "2", the shop's sm_id and only the ticked cart ids, here
		// just 901.
		assertEquals("2", it.getStringExtra("type"));
		assertEquals("1", it.getStringExtra("sm_id"));
		@SuppressWarnings("unchecked")
		List<CarId> ids = (List<CarId>) it.getSerializableExtra("li_id");
		assertEquals("901", ids.get(0).getId());
		assertEquals(1, ids.size());
	}

	@Test
	public void withoutAnAddressItAsksForOneAndAnEmptyCartLeadsHome() {
		signIn();
		ActivityController<FragmentSelectActivity> c = openShop("2", "");
		FragmentSelectActivity a = c.get();
		// With no address id set, opening the cart asks for one at once.
		assertEquals("您还没有选择收货地址！", dialogText(R.id.message));
		dialogView(R.id.button2).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonLocationFragmentActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("cart", pick.getStringExtra("type"));

		// The address id is set asynchronously; pausing and resuming afterwards lets the tab load
		// again with it, and the cart now shows as empty.
		await(() -> !ExitApplication.getAddress_id().isEmpty()); // the location tab records where the user is
		c.pause().resume();
		await(() -> a.findViewById(R.id.layout_stay_cart).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.layout_cart).performClick();
		// Idle so the tab switch's fragment transaction runs before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeFragment.getInstance().isVisible());
	}
}
