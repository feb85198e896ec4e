/*
 * Seeds return and exchange records into the server store's dining_returns table. It then checks
 * how the return-dish screen, opened from the signed-in mine tab, lists them. Each record becomes
 * one group row, with a restaurant name and time header over a nested dish list. dish() renders
 * one nested row and joins its four texts with bars. The paging tests call the activity's pull
 * handlers directly. With six records the first page holds five, pull-up appends the sixth, a
 * further pull-up finds nothing, and pull-down reloads the first page.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.cell;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.fromMine;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.row;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signedIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_ReturnDis_ActivityTest extends AppTestCase {

	/** A return record of user 1 as returning or exchanging a dish on an order keeps it (dining_returns). */
	private static void returned(String shopId, String time, String dish, String price, String type) {
		// Each record nests its dishes under exChangeGreens, and here there is exactly one dish
		// with count 1, so its count column reads "× 1".
		JsonObject g = new JsonObject();
		g.addProperty("imageName", "/upload/dish1.png");
		g.addProperty("name", dish);
		g.addProperty("price", price);
		g.addProperty("counts", "1");
		g.addProperty("updateType", type);
		JsonObject b = new JsonObject();
		b.addProperty("userId", "1");
		b.addProperty("shopId", shopId);
		b.addProperty("updateTime", time);
		b.add("exChangeGreens", new JsonArray());
		// The array is attached empty and then filled through the record, so the dish ends up
		// inside the stored record.
		b.getAsJsonArray("exChangeGreens").add(g);
		server.store().table("dining_returns").add(b);
	}

	private static Cate_Center_ReturnDis_Activity open() {
		return fromMine(signedIn(), R.id.cate_center_order_four, Cate_Center_ReturnDis_Activity.class);
	}

	/** Dish `d` of group `k`: name, price, count and type. */
	private static String dish(Cate_Center_ReturnDis_Activity a, int k, int d) {
		// The dish list sits inside group row k, so row() renders that group first and the dish
		// view comes from the nested list's own adapter.
		ListView dishes = (ListView) row(a, k).findViewById(R.id.order_lv_item_lv);
		View v = dishes.getAdapter().getView(d, null, dishes);
		StringBuilder s = new StringBuilder();
		for (int id : new int[] { R.id.cate_returndis_list_title, R.id.cate_returndis_item_price,
				R.id.cate_returndis_item_money, R.id.cate_returndis_type }) {
			// The first text goes in bare and each later one follows a bar, giving
			// name|price|count|type.
			s.append(s.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
		}
		return s.toString();
	}

	@Test
	public void returnedAndExchangedDishesAreListedByRestaurantAndTime() {
		returned("1", "2026-12-01 19:20:00", "水煮鱼", "68", "退菜");
		returned("2", "2026-12-10 12:05:00", "红烧肉", "48", "换菜");
		Cate_Center_ReturnDis_Activity a = open();
		// The list fills after a request answers, so the test waits for both groups before reading
		// any cell.
		await(() -> list(a).getAdapter().getCount() == 2);
		// The record with the later time comes first, so groups are ordered newest first.
		assertEquals("老上海本帮菜 2026-12-10 12:05:00", cell(a, 0, R.id.cate_returndis_bigname) + " " + cell(a, 0, R.id.cate_returndis_bigdata));
		assertEquals("红烧肉|48|× 1|类型：换菜", dish(a, 0, 0));
		assertEquals("川香菜馆 2026-12-01 19:20:00", cell(a, 1, R.id.cate_returndis_bigname) + " " + cell(a, 1, R.id.cate_returndis_bigdata));
		assertEquals("水煮鱼|68|× 1|类型：退菜", dish(a, 1, 0));
	}

	@Test
	public void loadingMoreAppendsTheNextPageAndKeepsItAtTheEnd() {
		returned("1", "2026-12-01 19:20:00", "水煮鱼", "68", "退菜");
		for (int k = 0; k < 5; k++) returned("2", "2026-12-10 12:05:00", "红烧肉", "48", "换菜");
		Cate_Center_ReturnDis_Activity a = open();
		// There are six records but only five rows, because the first page holds five groups.
		await(() -> list(a).getAdapter().getCount() == 5);
		// as the scroll view's pull-up and pull-down call it
		a.onPullUpToRefresh(null);
		// The sixth record, the oldest, arrives as row 5 at the end of the list.
		await(() -> list(a).getAdapter().getCount() == 6);
		assertEquals("川香菜馆", cell(a, 5, R.id.cate_returndis_bigname));
		a.onPullUpToRefresh(null);
		// A pull-up past the last record only shows a toast, and the count stays at six.
		await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, list(a).getAdapter().getCount());
		a.onPullDownToRefresh(null);
		// Pull-down drops the appended page and shows the first five again.
		await(() -> list(a).getAdapter().getCount() == 5);
	}

	@Test
	public void aLoadMoreThatFailsIsToldAndTheNextOneBringsThatPage() {
		returned("1", "2026-12-01 19:20:00", "水煮鱼", "68", "退菜");
		for (int k = 0; k < 5; k++) returned("2", "2026-12-10 12:05:00", "红烧肉", "48", "换菜");
		Cate_Center_ReturnDis_Activity a = open();
		await(() -> list(a).getAdapter().getCount() == 5);
		// The failure is armed only after the first page has loaded, so it hits the load-more
		// request.
		failOnce("userService_returnDish");
		a.onPullUpToRefresh(null);
		await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed page is not skipped: the retry still brings the sixth record in as row 5.
		a.onPullUpToRefresh(null);
		await(() -> list(a).getAdapter().getCount() == 6);
		assertEquals("川香菜馆", cell(a, 5, R.id.cate_returndis_bigname));
	}
}
