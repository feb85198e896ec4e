/*
 * Tests the saved-address screen, reached from the cart tab's right button or started directly
 * with type "center". Rows are read by building adapter views on demand, so each read reflects the
 * adapter's current data. The server's addressHistory is both what the screen lists and what its
 * edits and deletions change. The tests cover setting a name and phone, deleting, picking the
 * default, which restarts the shop on the cart tab, the cart's prompt once the address in use is
 * gone, and the list returning to its first page after a deletion that follows a pull-up.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonLocationFragmentActivityTest extends ShopTestCase {

	/**
	 * Builds row i afresh from the adapter each call, so later calls see edits made since.
	 */
	private static View row(CommonLocationFragmentActivity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.arrearage_lv);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int count(CommonLocationFragmentActivity a) {
		return ((ListView) a.findViewById(R.id.arrearage_lv)).getAdapter().getCount();
	}

	@Test
	public void theLocatedAddressesGetANameAndPhoneOneBecomesTheDefaultOneIsDeleted() {
		signIn();
		FragmentSelectActivity shop = openShop("1", "").get();
		// The location tab stores the user's located address first; it is entry 0 of the history,
		// and the entry added next shows first in the list.
		await(() -> !ExitApplication.getAddress_id().isEmpty()); // the location tab records where the user is
		JsonObject located = server.store().addressHistory.get(0);
		server.store().addressHistory.add(row("id", "501", "user_id", "1", "address", "上海市黄浦区南京东路300号"));
		shop.findViewById(R.id.three_layout).performClick();
		await(() -> CartFragment.getInstance().getView() != null);
		CartFragment.getInstance().getView().findViewById(R.id.right).performClick();
		final CommonLocationFragmentActivity a = follow(shop, CommonLocationFragmentActivity.class);
		await(() -> count(a) == 2);
		assertEquals("上海市黄浦区南京东路300号", text(row(a, 0), R.id.commonlocation_address));
		assertEquals("上海市黄浦区人民大道200号", text(row(a, 1), R.id.commonlocation_address));

		// A 7-digit phone is refused with a toast; 11 digits are accepted and the name and phone
		// reach both the row and the located store record.
		row(a, 1).findViewById(R.id.common_update).performClick();
		((TextView) dialogView(R.id.update_name)).setText("张三");
		((TextView) dialogView(R.id.update_phone)).setText("1390000");
		dialogView(R.id.update_btn).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((TextView) dialogView(R.id.update_phone)).setText("13900000000");
		dialogView(R.id.update_btn).performClick();
		await(() -> text(row(a, 1), R.id.commonlocation_phone).equals("13900000000"));
		assertEquals("张三", text(row(a, 1), R.id.commonlocation_name1));
		assertEquals("张三", Store.str(located, "cnname"));

		// Deletes row 0, the added address, leaving one row and one history entry.
		row(a, 0).findViewById(R.id.icson).performClick();
		await(() -> count(a) == 1);
		assertEquals(1, server.store().addressHistory.size());

		// Tapping the remaining row makes it the default; confirming finishes the shop and starts
		// a new one on index "2".
		row(a, 0).findViewById(R.id.ll_getAddressid).performClick();
		assertEquals(Store.str(located, "id"), ExitApplication.getAddress_id());
		assertEquals("当前地址已变为默认地址！", dialogText(R.id.content1));
		dialogView(R.id.confirm).performClick();
		assertTrue(shop.isFinishing());
		Intent cart = shadowOf(a).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("2", cart.getStringExtra("index"));

		// "新增收货地址" opens the shop on tab 1 (home) to find a new address
		a.findViewById(R.id.right).performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("index"));
	}

	@Test
	public void deletingTheAddressInUseMakesTheCartAskForOne() {
		signIn();
		FragmentSelectActivity shop = openShop("1", "").get();
		await(() -> !ExitApplication.getAddress_id().isEmpty()); // the location tab records where the user is
		// Started directly with type "center", without passing through the cart.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonLocationFragmentActivity.class).putExtra("type", "center");
		final CommonLocationFragmentActivity a = Robolectric.buildActivity(CommonLocationFragmentActivity.class, it).setup().get();
		await(() -> count(a) == 1);
		row(a, 0).findViewById(R.id.icson).performClick();
		// Waits for both the store and the list to be empty, then the cart tab must ask for an
		// address.
		await(() -> server.store().addressHistory.isEmpty() && count(a) == 0);
		shop.findViewById(R.id.three_layout).performClick();
		await(() -> CartFragment.getInstance().getView() != null);
		assertEquals("您还没有选择收货地址！", dialogText(R.id.message));
	}

	@Test
	public void aDeleteAfterAPullUpShowsTheFirstPageAgain() {
		signIn();
		// Seven addresses, 地址0 to 地址6; the first page holds six, and a pull-up, called with a null
		// view, loads the seventh.
		for (int i = 0; i < 7; i++) server.store().addressHistory.add(row("id", "50" + i, "user_id", "1", "address", "地址" + i));
		Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonLocationFragmentActivity.class).putExtra("type", "center");
		final CommonLocationFragmentActivity a = Robolectric.buildActivity(CommonLocationFragmentActivity.class, it).setup().get();
		await(() -> count(a) == 6);
		a.onPullUpToRefresh(null);
		await(() -> count(a) == 7);
		// Row 0 holds 地址6, the last one added; after the delete the list reloads from page one, so
		// it shows six rows starting with 地址5 rather than keeping the seven loaded before.
		row(a, 0).findViewById(R.id.icson).performClick();
		await(() -> server.store().addressHistory.size() == 6);
		await(() -> count(a) == 6 && text(row(a, 0), R.id.commonlocation_address).equals("地址5"));
	}
}
