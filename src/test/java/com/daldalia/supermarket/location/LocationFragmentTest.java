/*
 * Tests the location tab's map on a given address against the stub server. searched() records an
 * address with coordinates, and openShop() opens on it. The map then holds one overlay for the
 * address, followed by one per nearby shop. tap() clicks a marker and waits for a new info window.
 * The tests read the window's title and text, follow a shop's title to its details, and open the
 * shop list from the right button, including its empty state when no shop is near.
 */
package com.daldalia.supermarket.location;

import static com.daldalia.supermarket.home.Activity.SearchHistoryActivityTest.map;
import static com.daldalia.supermarket.home.Activity.SearchHistoryActivityTest.searched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.Activity.PositionSearchActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest extends AppTestCase {

	/** Taps the marker and returns the bubble that then shows. */
	private static View tap(final BaiduMap map, int marker) {
		// The window already showing is noted so the wait ends only when the tap has replaced it,
		// not on an earlier window.
		final InfoWindow before = map.getInfoWindow();
		map.clickMarker((Marker) map.getOverlays().get(marker));
		await(() -> map.getInfoWindow() != null && map.getInfoWindow() != before);
		return map.getInfoWindow().getView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static View right() {
		// The right button is in the fragment's view, so it is looked up through the fragment
		// instance.
		return LocationFragment.getInstance().getView().findViewById(R.id.right);
	}

	@Test
	public void markersShowTheirShopOrTheAddressAndLeadToTheShopAndTheShopList() {
		searched("-1", "上海市黄浦区人民大道200号", 31.2304, 121.4737);
		FragmentSelectActivity a = openShop("0", "上海市黄浦区人民大道200号").get();
		BaiduMap map = map(a);
		await(() -> map.getOverlays().size() == 3); // the address, then the shops nearest first

		// Overlay 1 is the nearest shop; overlay 0 is the address.
		View bubble = tap(map, 1);
		assertEquals("优店人民广场店", text(bubble, R.id.map_bubbleTitle));
		assertEquals("上海市黄浦区南京西路100号", text(bubble, R.id.map_bubbleText));
		bubble.findViewById(R.id.map_bubbleTitle).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(SupermarketDetailsFragmentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("sm_id"));

		// the address marker: its place, and no longer the shop tapped before
		bubble = tap(map, 0);
		// The address marker's bubble has an empty title, and clicking it starts nothing.
		assertEquals("", text(bubble, R.id.map_bubbleTitle));
		assertEquals("上海市黄浦区人民大道200号", text(bubble, R.id.map_bubbleText));
		bubble.findViewById(R.id.map_bubbleTitle).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());

		right().performClick();
		assertEquals(PositionSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noShopNearTheAddressSaysSoAndItsMarkerStillShowsTheAddress() {
		searched("-1", "北京市东城区天安门广场", 39.9087, 116.3975);
		FragmentSelectActivity a = openShop("0", "北京市东城区天安门广场").get();
		// Scans every shown dialog, not just the latest, matching on the text of content1; dialogs
		// without that view are skipped.
		await(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView t = (TextView) d.findViewById(R.id.content1);
				if (t != null && t.getText().toString().equals("对不起，该地址附近没有加盟的超市!")) return true;
			}
			return false;
		});
		// Only the address overlay is on the map, because no shop was found.
		assertEquals(1, map(a).getOverlays().size());
		assertEquals("北京市东城区天安门广场", text(tap(map(a), 0), R.id.map_bubbleText));

		right().performClick();
		PositionSearchActivity p = follow(a, PositionSearchActivity.class);
		View none = p.findViewById(R.id.null_information_layout);
		// The shop list shows its empty-information layout.
		await(() -> none.getVisibility() == View.VISIBLE);
	}
}
