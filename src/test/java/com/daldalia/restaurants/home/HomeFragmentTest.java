/*
 * Checks the dining home tab's restaurant list: paging by pull gestures, an empty first page, and
 * a search made after it. openHome starts the tab host on index 0 and returns the home fragment's
 * view through getInstance(). names() renders every adapter row and joins the titles. pull() sends
 * real touch events to the pull-to-refresh scroll view, so paging goes through the same gesture
 * handling a finger would.
 */
package com.daldalia.restaurants.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestCase {

	/** The dining tab host on its home tab, as its launcher entry opens it. */
	private static View openHome() {
		// Index "0" selects the home tab.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ResFragmentSelectActivity.class).putExtra("index", "0");
		Robolectric.buildActivity(ResFragmentSelectActivity.class, it).setup();
		return HomeFragment.getInstance().getView();
	}

	private static ListView list(View home) {
		return (ListView) home.findViewById(R.id.arrearage_lv);
	}

	/** The restaurant names the list shows. */
	private static String names(View home) {
		ListView lv = list(home);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Rows are rendered from the adapter rather than read from the ListView's children, so
			// rows outside the layout are counted too.
			s.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.restau_title)).getText());
		}
		return s.toString();
	}

	/**
	 * Scrolls the list to its top (dy > 0) or end (dy < 0), then drags a finger dy pixels over it:
	 * down at the top reloads, up at the end loads more.
	 */
	private static void pull(View home, float dy) {
		PullToRefreshScrollView v = (PullToRefreshScrollView) home.findViewById(R.id.arrearage_scrollview);
		// ScrollView.scrollTo clamps to the scroll range, so 100000 lands at the bottom, where an
		// upward pull loads more; 0 is the top, where a downward pull reloads.
		v.getRefreshableView().scrollTo(0, dy > 0 ? 0 : 100000);
		long t = SystemClock.uptimeMillis();
		// The gesture is a down, two moves (half and then the full distance) and an up, 50 ms
		// apart at x 100 from y 400. With dy -400 the finger ends at y 0, which is an upward drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	@Test
	public void homeListsTheRestaurantsPullUpAppendsTheNextPageAndPullDownReloadsTheFirst() {
		View home = openHome();
		// The first page holds five restaurants.
		await(() -> list(home).getAdapter().getCount() == 5);
		assertEquals("川香菜馆,老上海本帮菜,粤海茶餐厅,北疆烧烤,江南小厨", names(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ht_lin_home_type).getVisibility());

		pull(home, -400);
		// Pull-up appends the two remaining restaurants after the first five, making 7.
		await(() -> list(home).getAdapter().getCount() == 7);
		assertEquals("川香菜馆,老上海本帮菜,粤海茶餐厅,北疆烧烤,江南小厨,湘味馆,东海渔港", names(home));

		pull(home, 400);
		// Pull-down replaces the list with the first page rather than adding to it.
		await(() -> list(home).getAdapter().getCount() == 5);
		assertEquals("川香菜馆,老上海本帮菜,粤海茶餐厅,北疆烧烤,江南小厨", names(home));
	}

	@Test
	public void aFirstPageWithStatusZeroShowsTheServersMessage() {
		// With the restaurants table cleared, the first page comes back empty, which is the case
		// where the server answers with status zero.
		server.store().table("restaurants").clear();
		View home = openHome();
		// (the tab host asks twice, for two home fragments: wait for the one shown)
		await(() -> home.findViewById(R.id.null_information_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无餐厅", ShadowToast.getTextOfLatestToast());
		// The list is hidden rather than left empty, and the no-data layout shows in its place.
		assertEquals(View.GONE, list(home).getVisibility());
	}

	@Test
	public void aSearchAfterAFirstPageWithStatusZeroListsItsMatches() {
		// A copy is taken before clearing, because the table's own list is what gets emptied.
		List<JsonObject> restaurants = new ArrayList<>(server.store().table("restaurants"));
		server.store().table("restaurants").clear();
		View home = openHome();
		await(() -> home.findViewById(R.id.null_information_layout).getVisibility() == View.VISIBLE);
		// The rows are restored only after the empty page has shown, so the search is the first
		// request to see them.
		server.store().table("restaurants").addAll(restaurants);
		((TextView) home.findViewById(R.id.home_seek)).setText("川香");
		home.findViewById(R.id.home_seek_image).performClick();
		await(() -> list(home).getVisibility() == View.VISIBLE);
		// Only the restaurant whose name contains the search text is listed.
		assertEquals("川香菜馆", names(home));
	}
}
