/*
 * Tests the address search reached from the home tab's search box. searched adds an
 * address-history record directly to the server's store, map reads the Baidu map from a host, and
 * search waits for two overlays on the home map before tapping the box and following to the search
 * screen. One test lists, deletes and picks history entries, then checks the reopened host's map
 * and the remaining tabs. The other checks the blank-address toast and the intent that a typed
 * address starts.
 */
package com.daldalia.supermarket.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActivityTest extends AppTestCase {

	/** An address the user searched before, as the server keeps it. */
	public static void searched(String user, String address, double lat, double lng) {
		JsonObject h = new JsonObject();
		// Each record gets a fresh id from the store, and the pick test later compares that id
		// with ExitApplication's address id.
		h.addProperty("id", server.store().newId());
		h.addProperty("user_id", user);
		h.addProperty("address", address);
		h.addProperty("lat", lat);
		h.addProperty("lng", lng);
		server.store().addressHistory.add(h);
	}

	public static BaiduMap map(FragmentSelectActivity a) {
		return ((MapView) a.findViewById(R.id.mapview)).getMap();
	}

	/** The shop opened on Home; its search box opens the address search once the phone is located. */
	private static SearchHistoryActivity search(ActivityController<FragmentSelectActivity> shop) {
		await(() -> map(shop.get()).getOverlays().size() == 2);
		shop.get().findViewById(R.id.search_layout).performClick();
		return follow(shop.get(), SearchHistoryActivity.class);
	}

	@Test
	public void homeSearchListsEarlierAddressesDeletesOneAndOpensTheMapOnAnother() {
		ExitApplication.setUser_id("1");
		searched("1", "上海市黄浦区南京东路300号", 31.2389, 121.4842);
		searched("1", "上海市黄浦区人民大道200号", 31.2304, 121.4737);
		ActivityController<FragmentSelectActivity> shop = openShop("1", "");
		SearchHistoryActivity s = search(shop);
		final ListView list = (ListView) s.findViewById(R.id.search_history_listview);
		// Two addresses were added in order and the list shows the later one first, so row 0 is
		// the second address added.
		await(() -> list.getAdapter().getCount() == 2);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.search_address);
		assertEquals("上海市黄浦区人民大道200号", first.getText().toString());

		// Each tap takes a fresh row view from the adapter rather than a laid-out child. Deleting
		// row 0 leaves one entry in the list and one record in the store.
		list.getAdapter().getView(0, null, list).findViewById(R.id.search_remove).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, server.store().addressHistory.size());

		// Picking the remaining entry, the first address added, finishes the current host, and the
		// test reopens the shop from the search screen and the old controller.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ai).performClick();
		assertTrue(shop.get().isFinishing());
		FragmentSelectActivity again = reopenShop(s, shop).get();
		// the location tab: the address marker and the two shops near it, for the address picked
		await(() -> map(again).getOverlays().size() == 3);
		// The map centres on the picked address's latitude. After the delete, store index 0 holds
		// that same first address, whose id ExitApplication now keeps.
		assertEquals(31.2389, map(again).getCenter().latitude, 1e-6);
		assertEquals(Store.str(server.store().addressHistory.get(0), "id"), ExitApplication.getAddress_id());
		// the other tabs still switch in the new host
		again.findViewById(R.id.three_layout).performClick();
		// The cart tab must attach to the new host and be shown, not stay tied to the finished
		// one.
		await(() -> CartFragment.getInstance().getActivity() == again && !CartFragment.getInstance().isHidden());
	}

	@Test
	public void aBlankAddressIsRefusedAndATypedOneOpensTheMap() {
		SearchHistoryActivity s = search(openShop("1", ""));
		await(() -> "暂无搜索记录".equals(ShadowToast.getTextOfLatestToast())); // logged out: no history
		// Tapping with the field empty shows a toast and starts nothing.
		s.findViewById(R.id.tv_search_history_but).performClick();
		assertEquals("请输入搜索地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());

		type(s, R.id.et_home_search, "上海市黄浦区南京东路300号");
		s.findViewById(R.id.tv_search_history_but).performClick();
		// A typed address starts the host with index "0" and the text as its "address" extra.
		Intent it = shadowOf(s).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("0", it.getStringExtra("index"));
		assertEquals("上海市黄浦区南京东路300号", it.getStringExtra("address"));
	}
}
