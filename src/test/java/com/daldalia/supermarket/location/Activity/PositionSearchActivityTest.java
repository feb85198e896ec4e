/*
 * Checks the nearby-shop list reached from the location tab's right button, against the stub
 * server's shop seed. The test enlarges the seed and opens the shop on an address so the map marks
 * the nearest shops. It then follows to the list and checks paging: ten rows first, the eleventh
 * after scrolling to the end, and ten again after a pull-down reload. pullDown() sends raw touch
 * events to the scroll view for that reload, and clicking a row ends on the shop details.
 */
package com.daldalia.supermarket.location.Activity;

import static com.daldalia.supermarket.home.Activity.SearchHistoryActivityTest.map;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionSearchActivityTest extends AppTestCase {

	/** A finger dragging down from the top of the list, far enough to reload it. */
	private static void pullDown(View v) {
		// One timestamp serves all three events: down at y 100, then a move and an up at the same
		// point 800 pixels lower.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 800 }, { MotionEvent.ACTION_UP, 800 } })
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 100 + e[1], 0));
	}

	@Test
	public void shopsNearTheAddressArePagedAndARowOpensTheShop() {
		JsonArray shops = server.store().seed.getAsJsonArray("shops");
		for (int i = 0; i < 9; i++) { // nine more shops a little north of the address: eleven near it
			// deepCopy keeps shop 1 of the seed untouched while each copy gets its own sm_id, 10
			// to 18, and a latitude 0.001 further north than the last.
			JsonObject s = shops.get(1).getAsJsonObject().deepCopy();
			s.addProperty("sm_id", String.valueOf(10 + i));
			s.addProperty("lat", 31.2400 + i * 0.001);
			shops.add(s);
		}
		FragmentSelectActivity a = openShop("0", "上海市黄浦区南京东路300号").get();
		await(() -> map(a).getOverlays().size() == 11); // the address and the first ten shops
		LocationFragment.getInstance().getView().findViewById(R.id.right).performClick();
		PositionSearchActivity p = follow(a, PositionSearchActivity.class);
		final ListView list = (ListView) p.findViewById(R.id.arrearage_lv);
		await(() -> list.getAdapter().getCount() == 10);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("优店南京东路店", ((TextView) row.findViewById(R.id.position_name)).getText().toString());
		// The first row is the shop at zero distance from the address.
		assertEquals("0.00km", ((TextView) row.findViewById(R.id.deatils_hot)).getText().toString());

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) p.findViewById(R.id.arrearage_scrollview);
		scroll.getRefreshableView().scrollTo(0, 100000); // to the end of the list: the next page
		await(() -> list.getAdapter().getCount() == 11);
		scroll.getRefreshableView().scrollTo(0, 0);
		pullDown(scroll);
		// The reload drops the second page, so the count returns to ten.
		await(() -> list.getAdapter().getCount() == 10);

		list.getAdapter().getView(0, null, list).findViewById(R.id.position).performClick();
		SupermarketDetailsFragmentActivity d = follow(p, SupermarketDetailsFragmentActivity.class);
		await(() -> text(d, R.id.evalites_supermarketname).equals("优店南京东路店"));
	}
}
