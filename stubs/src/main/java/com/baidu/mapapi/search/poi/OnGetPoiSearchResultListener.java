/*
 * Stand-in for the Baidu search SDK's place search listener, written from the app's callers.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
