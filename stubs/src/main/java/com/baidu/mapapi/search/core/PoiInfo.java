/*
 * Stand-in for the Baidu search SDK's PoiInfo (a place), written from the app's callers, which
 * read `name`. `location` lets PoiOverlay put a marker for it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public LatLng location;

	public PoiInfo() {
	}
}
