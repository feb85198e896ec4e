/*
 * Stand-in for the Baidu search SDK's PoiResult (a place search answer), written from the app's
 * callers (getAllPoi().get(i).name). Nothing in the app starts a place search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

	private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

	public PoiResult() {
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
