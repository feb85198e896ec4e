/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (a change of the map's view), written from the
 * app's callers. Only re-centring is used.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
