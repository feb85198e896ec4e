/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the address found for a point),
 * written from the app's callers. getLocation() is the point that was asked for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private LatLng location;
	private String address;

	ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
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
		return "ReverseGeoCodeResult{error=" + error + ", location=" + location + ", address="
				+ address + "}";
	}
}
