/*
 * Stand-in for the Baidu search SDK's PoiDetailResult, written from the app's callers (a type in
 * a listener signature only).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	public PoiDetailResult() {
	}
}
