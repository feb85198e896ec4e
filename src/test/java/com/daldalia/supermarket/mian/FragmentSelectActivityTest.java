/*
 * Tests the main screen with four tabs: which tab it opens on, the tab bar, the location tab's
 * address handling and the no-network banner. assertTab() idles the main looper so a pending
 * fragment transaction takes effect. It then checks that only the chosen fragment is added and
 * visible and that only its label has the selected colour. The tests open the screen through
 * openShop() with a tab index and an address. They then read the map's overlays and the stub
 * store's address history and carts.
 */
package com.daldalia.supermarket.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentSelectActivityTest extends AppTestCase {

	/**
	 * Label ids in tab index order (Location, Home, Cart, Center); the clicks below show that
	 * two_layout selects tab 0.
	 */
	private static final int[] TEXTS = { R.id.two_text, R.id.one_text, R.id.three_text, R.id.four_text };

	/** Only tab `tab` (0 Location, 1 Home, 2 Cart, 3 Center) shows, and only its label is highlighted. */
	private static void assertTab(FragmentSelectActivity a, int tab) {
		shadowOf(Looper.getMainLooper()).idle(); // the tab's transaction
		Fragment[] tabs = { LocationFragment.getInstance(), HomeFragment.getInstance(), CartFragment.getInstance(),
				CenterFragment.getInstance() };
		for (int i = 0; i < 4; i++) {
			// A tab counts as shown only if its fragment is added and not hidden; the message
			// names the tab that failed.
			assertEquals("tab " + i, i == tab, tabs[i].isAdded() && !tabs[i].isHidden());
			// The colour resource is resolved to an int so it can be compared with the label's
			// current text colour.
			int colour = a.getResources().getColor(i == tab ? R.color.selected_tab : R.color.selected_tab_not);
			assertEquals("label " + i, colour, ((TextView) a.findViewById(TEXTS[i])).getCurrentTextColor());
		}
	}

	private static BaiduMap map(FragmentSelectActivity a) {
		return ((MapView) a.findViewById(R.id.mapview)).getMap();
	}

	@Test
	public void shopOpensOnHomeFindsTheShopsNearbyAndTheTabBarSwitchesTabs() {
		// Index 1 with an empty address opens on Home.
		FragmentSelectActivity a = openShop("1", "").get();
		assertTab(a, 1);
		// the hidden Location tab locates the phone, records the address and marks the shops near it
		await(() -> map(a).getOverlays().size() == 2);
		// The located address is the first history row, and its id becomes the app's address id.
		JsonObject where = server.store().addressHistory.get(0);
		assertEquals(ExitApplication.getAddress_id(), Store.str(where, "id"));
		assertEquals("上海市黄浦区人民大道200号", Store.str(where, "address"));

		a.findViewById(R.id.two_layout).performClick();
		assertTab(a, 0);
		// Opening the Location tab starts a new location request, announced by a toast.
		assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.three_layout).performClick();
		assertTab(a, 2);
		// the prompt, shown before the waiting dialog of the requests still in flight
		View dialog = latestDialog().getWindow().getDecorView();
		assertEquals("您还没有登录,请先登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button2).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.four_layout).performClick();
		assertTab(a, 3);
		a.findViewById(R.id.one_layout).performClick();
		assertTab(a, 1);
	}

	@Test
	public void addressExtraOpensTheLocationTabOnThatAddress() {
		// A non-empty address opens on Location even though index 1 is passed.
		FragmentSelectActivity a = openShop("1", "上海市黄浦区南京东路300号").get();
		assertTab(a, 0);
		// the address marker and the two shops within reach of it
		await(() -> map(a).getOverlays().size() == 3);
		assertEquals(31.2389, map(a).getCenter().latitude, 1e-6);
		// Signed out, the history row is saved under user_id -1.
		assertEquals("-1", Store.str(server.store().addressHistory.get(0), "user_id"));

		a.findViewById(R.id.three_layout).performClick();
		assertTab(a, 2);
	}

	@Test
	public void unknownAddressFindsNothing() {
		FragmentSelectActivity a = openShop("0", "火星大道1号").get();
		// No result is found for this address, so no history row is saved and the address id stays
		// empty.
		await(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store().addressHistory.isEmpty());
		assertEquals("", ExitApplication.getAddress_id());
	}

	@Test
	public void loggedInTheLocatedAddressIsKeptAndTheCartTabListsTheCart() {
		ExitApplication.setUser_id("1");
		// A cart line for user 1 at shop 1, built field by field as the store keeps it.
		JsonObject row = new JsonObject();
		for (String[] kv : new String[][] { { "id", "1" }, { "user_id", "1" }, { "sm_id", "1" }, { "commodity_id", "2" },
				{ "number", "3" } })
			row.addProperty(kv[0], kv[1]);
		server.store().carts.add(row);
		FragmentSelectActivity a = openShop("1", "").get();
		await(() -> map(a).getOverlays().size() == 2);
		assertEquals("1", Store.str(server.store().addressHistory.get(0), "user_id"));

		// the tab's new fix finds the address in the user's history and reuses it (and marks the shops again)
		a.findViewById(R.id.two_layout).performClick();
		await(() -> map(a).getOverlays().size() > 2);
		// A history size of 1 shows that the second location did not add a duplicate row.
		assertEquals(1, server.store().addressHistory.size());

		a.findViewById(R.id.three_layout).performClick();
		assertTab(a, 2);
		final ListView shops = (ListView) a.findViewById(R.id.listview_cart);
		// The cart list has one row per shop; the single cart line gives one shop.
		await(() -> shops.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, shops.getVisibility());
		View shop = shops.getAdapter().getView(0, null, shops);
		assertEquals("优店人民广场店", ((TextView) shop.findViewById(R.id.car_sup_name)).getText().toString());
	}

	@Test
	public void noNetworkBannerFollowsTheConnection() {
		FragmentSelectActivity a = openShop("1", "").get();
		View banner = a.findViewById(R.id.main_network);
		assertEquals(View.GONE, banner.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and sending the connectivity broadcast should show the
		// banner and a toast while the screen stays open.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
