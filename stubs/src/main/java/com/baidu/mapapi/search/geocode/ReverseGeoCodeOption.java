/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeOption (point -> address), written from the
 * app's callers (new ReverseGeoCodeOption().location(latLng)).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption() {
	}

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
