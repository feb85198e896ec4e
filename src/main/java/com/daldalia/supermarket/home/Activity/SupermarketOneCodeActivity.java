/*
 * Shows one shop on a Baidu map. It reads the two coordinate strings from the Intent and builds a
 * point from them. If both parse, it places a marker there and centres the map on it. The
 * MapView's lifecycle follows the activity's: onPause, onResume and onDestroy are each forwarded
 * to it before calling super.
 */
package com.daldalia.supermarket.home.Activity;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 超市地图 (超市详情的 but_map): 在百度地图上标出超市.
 * String extras lo, la: the shop's JSON longitude and latitude. Like LocationFragment, the
 * server's longitude field carries the latitude, so the point is LatLng(lo, la).
 */
public class SupermarketOneCodeActivity extends BaseActivity {

	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用地图组件之前初始化百度地图 SDK
		SDKInitializer.initialize(getApplicationContext());
		// The layout holds the MapView, so it must be inflated only after the SDK initialisation
		// above.
		setContentView_V(R.layout.activity_supermarket_one_code);
		// Injection has to follow setContentView, or mMapView stays null and getMap throws.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(R.string.title_activity_supermarket_one_code);
		backLeft_V();

		mBaiduMap = mMapView.getMap();
		String lo = getIntent().getStringExtra("lo");
		String la = getIntent().getStringExtra("la");
		// This stays null if either string is missing or not numeric. In that case the map opens
		// with no marker and keeps its default view.
		LatLng ll = null;
		try {
			// Double.valueOf throws NullPointerException for a missing extra and
			// NumberFormatException for text such as "abc". Both are caught below.
			ll = new LatLng(Double.valueOf(lo), Double.valueOf(la));
		} catch (NumberFormatException e) {
			Log.e("SupermarketOneCode", "no position: " + lo + "," + la);
		} catch (NullPointerException e) {
			Log.e("SupermarketOneCode", "no position: " + lo + "," + la);
		}
		if (ll != null) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
			mBaiduMap.addOverlay(option);
			// Centres the map on the marker without changing the zoom.
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		}
	}

	@Override
	protected void onPause() {
		// The MapView has to be paused, resumed and destroyed along with the activity. These calls
		// cover all three.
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
		mMapView.onDestroy();
		super.onDestroy();
	}
}
