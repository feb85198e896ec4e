/*
 * Stand-in for the Baidu search SDK, written from the app's callers: what its two geocoding results
 * share, a point and an address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

abstract class PlaceResult extends SearchResult {

	private final LatLng location;
	private final String address;

	PlaceResult(ERRORNO error, LatLng location, String address) {
		this.error = error;
		this.location = location;
		this.address = address;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{error=" + error + ", location=" + location + ", address=" + address + "}";
	}
}
