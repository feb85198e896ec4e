/*
 * Stand-in for the Baidu map SDK's BaiduMap (the map controller), written from the app's
 * callers (LocationFragment, GetCodeActivity, PoiOverlay). Nothing is drawn: it records the
 * overlays, the info window, the map centre and the my-location data, keeps the listeners, and
 * lets a test play the user's part:
 *   clickMarker(Marker)  - a tap on a marker, handed to the marker click listener;
 *   touchMap(MotionEvent) - a touch on the map, handed to the map touch listener;
 *   getOverlays(), getInfoWindow(), getCenter(), getMyLocationData(), isMyLocationEnabled()
 *                         - what the map would show.
 * The info window's view is placed in the MapView, so its widgets can be clicked.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMarkerClickListener markerClickListener;
	private OnMapTouchListener mapTouchListener;
	private InfoWindow infoWindow;
	private LatLng center;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	// (sic) the old SDK's spelling, as the callers use it
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null && update.target != null) {
			center = update.target;
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		View view = window.getView();
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mapView.addView(view);
		}
	}

	public void hideInfoWindow() {
		if (infoWindow != null && infoWindow.getView() != null) {
			mapView.removeView(infoWindow.getView());
		}
		infoWindow = null;
	}

	// ---- test hooks: what the map shows, and the user's taps ----

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** The point the map was last centred on, or null. */
	public LatLng getCenter() {
		return center;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	/** A tap on a marker: returns what the marker click listener returns, false without one. */
	public boolean clickMarker(Marker marker) {
		if (markerClickListener == null) {
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}

	/** A touch on the map, handed to the map touch listener if there is one. */
	public void touchMap(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
	}
}
