/*
 * Holds the helpers that the dining tests share for the home tab, and tests its filter bars,
 * search, map and rows. openDining starts the tab host on its home tab and waits until names()
 * reports rows. home(id) looks views up in the view of the static homeFragment field. names()
 * reads the adapter's data list only while the ListView is visible, so a hidden or unfilled list
 * reads as empty. openRow taps a restaurant's row and follows to its details once they have
 * loaded. pick opens a filter bar's popup and clicks the item with the given text, failing when
 * none matches.
 */
package com.daldalia.restaurants.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.daldalia.AppTestCase;
import com.daldalia.restaurants.home.activity.GetCodeActivity;
import com.daldalia.restaurants.home.activity.RestauDetailsActivity;
import com.daldalia.restaurants.home.adapter.RestauAdapter;
import com.daldalia.restaurants.home.bean.index;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dining home tab's filter bars, search, map and rows (restaurants-home J3-J7). */
@RunWith(RobolectricTestRunner.class)
public class RestaurantsHomeTest extends AppTestCase {

	/** The dining module as its launcher entry opens it (home tab), once its first page is listed. */
	public static ResFragmentSelectActivity openDining() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ResFragmentSelectActivity.class);
		it.putExtra("index", "0");
		ResFragmentSelectActivity a = Robolectric.buildActivity(ResFragmentSelectActivity.class, it).setup().get();
		// Waiting here means every caller starts from a listed first page.
		await(() -> names().size() > 0);
		return a;
	}

	/** A view of the home tab that is shown. */
	static View home(int id) {
		return HomeFragment.homeFragment.getView().findViewById(id);
	}

	/** The restaurants the home list shows. */
	public static List<String> names() {
		List<String> out = new ArrayList<String>();
		RestauAdapter a = (RestauAdapter) list().getAdapter();
		// Both checks guard the read: a hidden list or a null data list gives an empty result
		// instead of stale rows or an exception.
		if (list().getVisibility() == View.VISIBLE && a.getDate() != null) {
			for (index i : a.getDate()) out.add(i.getShopName());
		}
		return out;
	}

	private static ListView list() {
		return (ListView) home(R.id.arrearage_lv);
	}

	/** Taps the home list's row of restaurant `id` and opens the details it starts, once loaded. */
	public static RestauDetailsActivity openRow(ResFragmentSelectActivity dining, String id) {
		RestauAdapter a = (RestauAdapter) list().getAdapter();
		for (int k = 0; k < a.getCount(); k++) {
			// Rows are matched by restaurant id rather than by position, so the order a filter
			// produces does not matter.
			if (a.getDate().get(k).getId().equals(id)) {
				// A freshly rendered row view is clicked, so the row does not need to be on
				// screen; the click goes to its res_home_list view.
				a.getView(k, null, list()).findViewById(R.id.res_home_list).performClick();
			}
		}
		final RestauDetailsActivity d = follow(dining, RestauDetailsActivity.class);
		// The details name is filled only after the details request answers, so an empty name
		// means the load is still pending.
		await(() -> !text(d, R.id.details_name).isEmpty());
		return d;
	}

	/** Opens a filter bar's menu and picks the item with that text. */
	static void pick(int bar, String item) {
		home(bar).performClick();
		// Robolectric keeps the latest popup window shown, which is the menu the bar click has
		// just opened.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		ListView items = (ListView) p.getContentView().findViewById(R.id.listView);
		for (int k = 0; k < items.getAdapter().getCount(); k++) {
			if (item.equals(items.getAdapter().getItem(k))) {
				// The item is clicked as the list itself would click it, with k passed as both
				// position and id.
				items.performItemClick(null, k, k);
				return;
			}
		}
		// This is reached only when no item text matches, so a renamed menu entry fails with its
		// name in the message.
		throw new AssertionError("no menu item " + item);
	}

	@Test
	public void aFilterBarListsTheRestaurantsOfThePickAndShowsIt() {
		openDining();
		pick(R.id.res_home_sp_caixi, "炒菜");
		await(() -> names().equals(Arrays.asList("江南小厨", "湘味馆")));
		TextView label = (TextView) home(R.id.tv_cx);
		// The bar label takes the picked text and turns jujube red.
		assertEquals("炒菜", label.getText().toString());
		assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.jujube_red), label.getCurrentTextColor());

		pick(R.id.res_home_sp_zhuti, "五一优惠");
		await(() -> names().equals(Arrays.asList("老上海本帮菜", "东海渔港")));
		// The theme label holds a shortened form of the pick, here its first three characters.
		assertEquals("五一优", ((TextView) home(R.id.tv_zt)).getText().toString());
		// Picking in another bar resets the cuisine label to its default title.
		assertEquals("菜系", label.getText().toString());
	}

	@Test
	public void aFilterWithoutMatchesEmptiesTheList() {
		openDining();
		pick(R.id.res_home_sp_xiaofei, "500以上");
		// A filter with no matches shows a toast and leaves the list empty.
		await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, names().size());
	}

	@Test
	public void searchListsTheRestaurantsWhoseNameHoldsTheWords() {
		openDining();
		((TextView) home(R.id.home_seek)).setText("小厨");
		home(R.id.home_seek_image).performClick();
		await(() -> names().equals(Arrays.asList("江南小厨")));

		((TextView) home(R.id.home_seek)).setText("");
		home(R.id.home_seek_image).performClick();
		// An empty search is refused with a toast and leaves the last results in place.
		assertEquals("没有搜索条件", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("江南小厨"), names());
	}

	@Test
	public void aRowOpensTheRestaurantsDetailsAndOffers() {
		RestauDetailsActivity d = openRow(openDining(), "1");
		assertEquals("川香菜馆", text(d, R.id.details_name));
		assertEquals("上海市静安区南京西路1699号", text(d, R.id.details_address));
		assertEquals("10:00-22:00", text(d, R.id.yydetails_time));
		ListView offers = (ListView) d.findViewById(R.id.listview);
		// Restaurant 1 has exactly one offer, and its text is rendered in textView2.
		assertEquals(1, offers.getAdapter().getCount());
		TextView offer = (TextView) offers.getAdapter().getView(0, null, offers).findViewById(R.id.textView2);
		assertEquals("消费满100至200打8折", offer.getText().toString());
	}

	@Test
	public void theMapShowsEveryRestaurantAndItsBubbleOpensIt() {
		ResFragmentSelectActivity dining = openDining();
		home(R.id.res_home_map).performClick();
		final GetCodeActivity map = follow(dining, GetCodeActivity.class);
		final BaiduMap m = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// There is one marker per restaurant, seven in all, drawn once the restaurants have
		// loaded.
		await(() -> m.getOverlays().size() == 7);
		Marker second = null;
		for (Overlay o : m.getOverlays()) {
			// The marker is found by its exact latitude rather than by its place in the overlay
			// list.
			if (((Marker) o).getPosition().latitude == 31.226) second = (Marker) o;
		}
		// clickMarker runs the marker listener as a tap would, and that opens the info window.
		m.clickMarker(second);
		await(() -> m.getInfoWindow() != null);
		View bubble = m.getInfoWindow().getView();
		assertEquals("老上海本帮菜", ((TextView) bubble.findViewById(R.id.map_bubbleTitle)).getText().toString());
		assertEquals("上海市静安区愚园路68号", ((TextView) bubble.findViewById(R.id.map_bubbleText)).getText().toString());
		bubble.findViewById(R.id.map_bubbleTitle).performClick();
		Intent it = shadowOf(map).getNextStartedActivity();
		assertEquals(RestauDetailsActivity.class.getName(), it.getComponent().getClassName());
		// The bubble's title starts the details screen with restaurant id "2".
		assertEquals("2", it.getStringExtra("id"));
	}
}
