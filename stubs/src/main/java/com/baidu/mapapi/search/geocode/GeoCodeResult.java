/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (the point found for an address), written
 * from the app's callers. When `error` is not NO_ERROR the location is null.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private LatLng location;
	private String address;

	GeoCodeResult(ERRORNO error, LatLng location, String address) {
		this.error = error;
		this.location = location;
		this.address = address;
	}

	public LatLng getLocation() {
		return location;
	}

	/** The address that was asked for. */
	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return "GeoCodeResult{error=" + error + ", address=" + address + ", location="
				+ location + "}";
	}
}
