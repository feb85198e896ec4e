/*
 * Shows one restaurant's position on a Baidu map. onCreate starts the SDK, builds the screen,
 * reads the two coordinate extras, places a marker there and centres the map on it. The lifecycle
 * overrides forward pause, resume and destroy to the MapView, so the map tracks the activity's
 * state.
 */
package com.daldalia.restaurants.home.activity;

import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 餐厅位置 (餐厅详情的 cate_ditu_onegode): one restaurant on the map. String extras longstu
 * (the restaurant's coordX, longitude) and langstu (its coordY, latitude).
 */
public class OneGetCodeActivity extends ResBaseActivity {

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用地图组件之前初始化百度地图 SDK
		SDKInitializer.initialize(getApplicationContext());
		// The layout inflated here contains the MapView, which is why the SDK is initialised on
		// the line before.
		setContentView_V(R.layout.activity_one_get_code);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("餐厅位置");
		backLeft_V();
		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap map = mMapView.getMap();
		// LatLng takes latitude first, so langstu comes first. A missing extra makes
		// Double.valueOf throw a NullPointerException, and a non-numeric one throws
		// NumberFormatException.
		LatLng ll = new LatLng(Double.valueOf(getIntent().getStringExtra("langstu")),
				Double.valueOf(getIntent().getStringExtra("longstu")));
		map.addOverlay(new MarkerOptions().position(ll)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}

	@Override
	protected void onPause() {
		// Forwarded so the map view stops drawing while the screen is hidden.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the map view's resources; it must not be used after this call.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
