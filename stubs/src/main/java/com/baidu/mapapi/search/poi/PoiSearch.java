/*
 * Stand-in for the Baidu search SDK's PoiSearch, written from the app's callers: LocationFragment
 * and GetCodeActivity declare a field of this type and never create or use one.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private PoiSearch() {
	}
}
