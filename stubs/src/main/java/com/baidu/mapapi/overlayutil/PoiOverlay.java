/*
 * Stand-in for PoiOverlay, the place-result overlay of the Baidu SDK demo code, written from the
 * app's callers (the private MyPoiOverlay subclasses of LocationFragment and GetCodeActivity,
 * which are reached only from place search listeners the app never registers). It puts a marker
 * for each place that has a location and turns a marker tap into onPoiClick(index).
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap baiduMap;
	private PoiResult poiResult;
	private final List<Overlay> markers = new ArrayList<Overlay>();
	private final List<Integer> indexes = new ArrayList<Integer>();

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult result) {
		poiResult = result;
	}

	public void addToMap() {
		markers.clear();
		indexes.clear();
		if (poiResult == null) {
			return;
		}
		List<PoiInfo> pois = poiResult.getAllPoi();
		for (int i = 0; i < pois.size(); i++) {
			PoiInfo poi = pois.get(i);
			if (poi == null || poi.location == null) {
				continue;
			}
			markers.add(baiduMap.addOverlay(new MarkerOptions().position(poi.location)
					.icon(BitmapDescriptorFactory.fromResource(0))));
			indexes.add(i);
		}
	}

	/** Centres the map on the first place shown. */
	public void zoomToSpan() {
		if (poiResult == null) {
			return;
		}
		for (PoiInfo poi : poiResult.getAllPoi()) {
			if (poi != null && poi.location != null) {
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
				return;
			}
		}
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int at = markers.indexOf(marker);
		if (at < 0) {
			return false;
		}
		return onPoiClick(indexes.get(at));
	}
}
