/*
 * Stand-in for the Baidu map SDK's Marker, written from the app's callers (the marker click
 * listeners of LocationFragment and GetCodeActivity). It holds what its MarkerOptions gave it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	/** The callers never give a title. */
	public String getTitle() {
		return null;
	}

	public float getRotate() {
		return 0f;
	}

	/** Test hook: the marker's icon. */
	public BitmapDescriptor getIcon() {
		return icon;
	}
}
