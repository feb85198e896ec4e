/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (the point found for an address), written
 * from the app's callers. When `error` is not NO_ERROR the location is null; getAddress() is the
 * address that was asked for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult extends PlaceResult {

	GeoCodeResult(ERRORNO error, LatLng location, String address) {
		super(error, location, address);
	}
}
