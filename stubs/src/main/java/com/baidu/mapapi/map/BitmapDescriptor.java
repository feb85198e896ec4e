/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (a marker image), written from the app's
 * callers. It keeps the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Test hook: the drawable resource id. */
	public int getResourceId() {
		return resourceId;
	}
}
