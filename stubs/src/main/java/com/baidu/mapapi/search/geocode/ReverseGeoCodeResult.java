/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the address found for a point),
 * written from the app's callers. getLocation() is the point that was asked for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult extends PlaceResult {

	ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
		super(error, location, address);
	}
}
