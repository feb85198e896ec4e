/*
 * Tests the favourites screen. Favourites are added from restaurant detail pages, then the screen
 * is opened from the mine tab. Each row's cancel button removes one, which is checked on screen
 * and in the stub store's dining_favorites table. fromMine, list, cell and row are public static
 * so other tests can reuse them for any mine-tab page built on the arrearage_lv list.
 */
package com.daldalia.restaurants.center.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.home.RestaurantsHomeTest;
import com.daldalia.restaurants.home.activity.RestauDetailsActivity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Collent_ActivityTest extends AppTestCase {

	/** Opens the signed-in host's "mine" tab unless shown, taps its row `row` and opens the screen it starts. */
	public static <T extends Activity> T fromMine(ResFragmentSelectActivity host, int row, Class<T> cls) {
		// The static fragment may be null or hidden; testing null first keeps isVisible off a null
		// reference, and the tab is clicked only in that case.
		if (CenterFragment.centerFragment == null || !CenterFragment.centerFragment.isVisible()) {
			host.findViewById(R.id.four_layout).performClick();
		}
		// On either branch, waits until the fragment is visible before using its view.
		await(() -> CenterFragment.centerFragment.isVisible());
		CenterFragment.centerFragment.getView().findViewById(row).performClick();
		return follow(host, cls);
	}

	/** The list page's list (arrearage_lv). */
	public static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.arrearage_lv);
	}

	/** The text of view `id` in row `k` of the list page. */
	public static String cell(Activity a, int k, int id) {
		return ((TextView) row(a, k).findViewById(id)).getText().toString();
	}

	public static View row(Activity a, int k) {
		// Row k is inflated from the adapter with no convert view, so it reflects the adapter's
		// data at the moment of the call.
		return list(a).getAdapter().getView(k, null, list(a));
	}

	@Test
	public void favouritesAddedOnTheDetailsAreListedAndCancelled() {
		ExitApplication.setUser_id("1");
		ResFragmentSelectActivity dining = RestaurantsHomeTest.openDining();
		// Favourites restaurants 1 and 3, each confirmed by its success toast.
		for (String id : new String[] { "1", "3" }) {
			RestauDetailsActivity d = RestaurantsHomeTest.openRow(dining, id);
			d.findViewById(R.id.check_).performClick();
			await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
			// The reset keeps the second restaurant's wait from passing on the first one's toast.
			ShadowToast.reset();
		}
		Cate_Center_Collent_Activity c = fromMine(dining, R.id.center_my_favoties, Cate_Center_Collent_Activity.class);
		await(() -> list(c).getAdapter().getCount() == 2);
		assertEquals("粤海茶餐厅", cell(c, 0, R.id.cate_cellent_list_title));
		assertEquals("川香菜馆", cell(c, 1, R.id.cate_cellent_list_title));

		// Cancelling the first row leaves one favourite, in the list and in the store.
		row(c, 0).findViewById(R.id.cate_cellent_no).performClick();
		await(() -> list(c).getAdapter().getCount() == 1);
		assertEquals("川香菜馆", cell(c, 0, R.id.cate_cellent_list_title));
		assertEquals(1, server.store().table("dining_favorites").size());

		row(c, 0).findViewById(R.id.cate_cellent_no).performClick();
		// Cancelling the last favourite hides the list and shows the empty layout together with
		// its toast.
		await(() -> c.findViewById(R.id.null_information_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list(c).getVisibility());
		assertEquals(0, server.store().table("dining_favorites").size());
	}

	@Test
	public void aPullUpAfterTheLastFavouriteIsCancelledShowsNoneAgain() {
		ExitApplication.setUser_id("1");
		ResFragmentSelectActivity dining = RestaurantsHomeTest.openDining();
		RestauDetailsActivity d = RestaurantsHomeTest.openRow(dining, "1");
		d.findViewById(R.id.check_).performClick();
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		Cate_Center_Collent_Activity c = fromMine(dining, R.id.center_my_favoties, Cate_Center_Collent_Activity.class);
		await(() -> list(c).getAdapter().getCount() == 1);
		row(c, 0).findViewById(R.id.cate_cellent_no).performClick();
		await(() -> "暂无收藏".equals(ShadowToast.getTextOfLatestToast()));
		// A pull-up on the now empty list must keep it empty and hidden rather than bring rows
		// back.
		c.onPullUpToRefresh(null);
		await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, list(c).getVisibility());
		assertEquals(0, list(c).getAdapter().getCount());
	}
}
