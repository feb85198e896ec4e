/*
 * Stand-in for the Baidu search SDK's GeoCodeOption (address -> point), written from the app's
 * callers (new GeoCodeOption().city(..).address(..)).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String city;
	String address;

	public GeoCodeOption() {
	}

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
