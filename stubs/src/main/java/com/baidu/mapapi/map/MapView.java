/*
 * Stand-in for the Baidu map SDK's MapView, written from the app's callers (fragment_location
 * @id/mapview, activity_get_code @id/bmapView). It draws no map: it is a plain FrameLayout whose
 * BaiduMap records what the app puts on it. An info window's view is added as a child, so it
 * can be seen and clicked like the real bubble.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map;

	public MapView(Context context) {
		super(context);
		map = new BaiduMap(this);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}
}
