/*
 * Stand-in for the Baidu search SDK's geocoder listener, written from the app's callers
 * (LocationFragment and GetCodeActivity implement it; LocationFragment also anonymously).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
