/*
 * Stand-in for the Baidu map SDK's InfoWindow (a bubble view at a point of the map), written from
 * the app's callers (LocationFragment, GetCodeActivity).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final View view;
	private final LatLng position;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
	}

	/** Test hook: the bubble's view. */
	public View getView() {
		return view;
	}

	/** Test hook: the point it is shown at. */
	public LatLng getPosition() {
		return position;
	}
}
