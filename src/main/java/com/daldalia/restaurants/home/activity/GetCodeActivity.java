/*
 * Shows restaurants as markers on a Baidu map and lets the user open one from a marker popup. On
 * creation the map is centered on a default point and a shop list is posted to the server. Each
 * returned shop becomes a marker placed with its coordY as latitude and its coordX as longitude.
 * Tapping a marker starts a reverse geocode, shows a loading dialog and matches the shop by exact
 * coordinates; the geocoder callback then fills and shows a popup whose title opens the restaurant
 * details screen. Fields such as shop, locationLatLng, address and dismiss carry state between the
 * tap, the geocoder callback and later map touches.
 */
package com.daldalia.restaurants.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.bean.BaiDuModel;
import com.daldalia.restaurants.home.bean.index_list;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.loadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the geocoder's listener, so both forward and reverse geocode answers from
 * mSearch arrive in its own callbacks.
 */
public class GetCodeActivity extends ResBaseActivity implements
		OnGetGeoCoderResultListener {
	private LatLng locationLatLng;
	private List<String> locationList;
	/**
	 * Filled by the shop list response, which also places the markers that the tap handler matches
	 * against this list.
	 */
	private List<BaiDuModel> locationshoplist;
	// 被点击的标注所在的餐厅
	private BaiDuModel shop;
	private loadingDialog dialog = null;
	MapView mMapView = null;
	// 百度地图定位
	private LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	GeoCoder mSearch1 = null; // 搜索模块，也可去掉地图模块独立使用
	BaiduMap mBaiduMap = null;
	private index_list inde;
	private String address = "";
	private PoiSearch mPoiSearch;
	/**
	 * Popup state: "xianshi" after a popup is built, "hide" after its close image is tapped, and
	 * empty before any popup. Map touches rebuild the popup only in the first state.
	 */
	private String dismiss = "";
	private String shopname = "";
	/**
	 * Cleared by the first location fix, so only that fix recenters the map.
	 */
	boolean isFirstLoc = true;
	/**
	 * Default center used at start-up: 121.48 is passed as the longitude and 31.22 as the
	 * latitude.
	 */
	private Double longitude = 121.48;
	private List<String> poiList = new ArrayList<String>();
	private Double latitude = 31.22;
	private InfoWindow mInfoWindow;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Scopes every forward geocode request to this city.
	 */
	private String cityNmae = "上海";
	/**
	 * Counts forward geocode answers and doubles as the index of the next address in locationList
	 * to request.
	 */
	private int addreNum = 0;
	private List<LatLng> latlist = new ArrayList<LatLng>();
	/**
	 * Index 0 is the plain marker. Geocoded points use index latlist.size(), so the first point
	 * gets index 1 and the tenth gets index 10, the last entry.
	 */
	private int[] markerIcons = { R.drawable.icon_gcoding, R.drawable.icon_marka, R.drawable.icon_markb, R.drawable.icon_markc,
        R.drawable.icon_markd,R.drawable.icon_marke, R.drawable.icon_markf, R.drawable.icon_markg,
        R.drawable.icon_markh, R.drawable.icon_marki,R.drawable.icon_markj};
	public View popView;
	private View popupView;
	private ToastUtils toast;

	BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			LatLng l = marker.getPosition();
			// The answer arrives asynchronously in onGetReverseGeoCodeResult, which builds the
			// popup and dismisses the dialog shown below.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(l));
			Log.e("详细信息", marker.getTitle() + "title" + marker.getRotate()
					+ "rotate" + marker.getPosition() + "");

			dialog = loadingDialog.createDialog(GetCodeActivity.this);
			dialog.show();
			// Kept so the popup can be anchored at the tapped marker when the reverse geocode
			// answers, with the restaurant drawn there.
			locationLatLng = l;
			for (BaiDuModel m : locationshoplist) {
				// Exact double comparison works because the marker was placed from the same
				// coordinate strings parsed the same way. If several shops share a point, the last
				// one wins.
				if (Double.valueOf(m.getCoordY()) == l.latitude && Double.valueOf(m.getCoordX()) == l.longitude) {
					shop = m;
				}
			}
			// Returning true marks the tap as handled.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用地图组件之前初始化百度地图 SDK
		SDKInitializer.initialize(getApplicationContext());
		setContentView_V(R.layout.activity_get_code);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("餐厅地图");
		backLeft_V();
		toast = new ToastUtils(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Inside latlng the first argument becomes the latitude, so this centers the map on 31.22,
		// 121.48.
		latlng(latitude, longitude);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setOnMarkerClickListener(listener);
		mBaiduMap.setOnMapTouchListener(maptouchlistener);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// 注册地理编码查询接口
		mSearch.setOnGetGeoCodeResultListener(this);
		// Shop markers appear only after this asynchronous request succeeds.
		http();

	}

	/**
	 * 将地图中心移动到指定坐标
	 */

	private void latlng(double longitude, double latitude) {
		// 定义Maker坐标点
		LatLng ll = new LatLng(longitude, latitude);
		// Only moves the camera; no marker is added.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mMapView.getMap().setMapStatus(u);
	}

	@Override
	protected void onPause() {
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
		// The map view follows the activity lifecycle, and destroying mSearch releases the
		// geocoder.
		mMapView.onDestroy();
		mSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

		Log.e("走了没", result.toString());
		// Counted before the error check, so a failed answer still advances the index, but the
		// chain stops because no next request is sent.
		addreNum++;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果1" + result.getLocation(),
					Toast.LENGTH_LONG).show();
			return;
		}

		if (locationList.size() != 0) {

			// Chains the requests: each answer asks for the next address until addreNum reaches
			// the list size. With 3 addresses, answers 1 and 2 request indexes 1 and 2, and answer
			// 3 requests nothing.
			if (addreNum != locationList.size()) {
				mSearch.geocode(new GeoCodeOption().city(cityNmae).address(
						locationList.get(addreNum)));
			}
			Toast.makeText(this, "1" + result.getLocation(), Toast.LENGTH_LONG)
					.show();
			LatLng l1 = new LatLng(result.getLocation().latitude, result
					.getLocation().longitude);
			latlist.add(l1);

			// Read after the add, so the first point uses icon index 1.
			int i = latlist.size();
			mBaiduMap
					.addOverlay(new MarkerOptions()
							.position(result.getLocation())
							.icon(BitmapDescriptorFactory
									.fromResource(markerIcons[i])));
			mBaiduMap
					.setMapStatus(MapStatusUpdateFactory.newLatLng(result
							.getLocation()));
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude, result.getLocation().longitude);

			Log.e("经度纬度", strInfo);
			Log.e("dd", latlist.size() + "");
		}

	}

	/**
	 * Builds a fresh popup view on each call from address and shopname, which the reverse geocode
	 * callback sets first, and anchors it at locationLatLng.
	 */
	private void createPopupOverlay() {
		popupView = LayoutInflater.from(this).inflate(R.layout.popview, null);
		TextView lastLocTxt = (TextView) popupView
				.findViewById(R.id.map_bubbleTitle);
		TextView map_bubbleText = (TextView) popupView
				.findViewById(R.id.map_bubbleText);
		ImageView map_bubbleImage = (ImageView) popupView
				.findViewById(R.id.map_bubbleImage);
		
		// Marks the popup as shown so that later map touches rebuild it.
		dismiss = "xianshi";
		map_bubbleImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss = "hide";
				Log.e("dismiss", dismiss);
				mBaiduMap.hideInfoWindow();

			}
		});
		lastLocTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GetCodeActivity.this, RestauDetailsActivity.class);
				// Uses the shop matched by the most recent marker tap.
				intent.putExtra("id", shop.getShopId());
				startActivity(intent);
			}
		});
		lastLocTxt.setText(shopname);
		map_bubbleText.setText(address);
		int u = 1;
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
			}
		};
		// The last argument is the window's vertical offset from the anchor point.
		mInfoWindow = new InfoWindow(popupView, locationLatLng, u);
		// Relies on the dialog created by a marker tap, which happens before any popup is built.
		dialog.dismiss();
		mBaiduMap.showInfoWindow(mInfoWindow);

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// Dismissing here keeps the loading dialog from staying up when the lookup fails.
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(this, "抱歉，未能找到结果2", Toast.LENGTH_LONG).show();
			return;
		}
		address = result.getAddress();
		// The shop comes from the tap that started this lookup.
		shopname = shop.getShowName();
		Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();

		createPopupOverlay();

	}

	/**
	 * Copies each location fix onto the map's own-location layer and recenters the map on the
	 * first fix.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 没有位置或地图视图不存在时不处理
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Clears everything on the map and makes the overlay the marker click handler, so the shop
	 * marker listener stops receiving taps after a result arrives. Result names are appended to
	 * poiList, which is never cleared.
	 */
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result) {
			// 获取POI检索结果

			if (result != null) {
				mBaiduMap.clear();

				PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
				for (int i = 0; i < result.getAllPoi().size(); i++) {
					poiList.add(result.getAllPoi().get(i).name);
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// 获取Place详情页检索结果

		}

	};

	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			Toast.makeText(GetCodeActivity.this, "sdf", Toast.LENGTH_SHORT)
					.show();
			super.onPoiClick(index);
			return true;
		}
	}

	private BaiduMap.OnMapTouchListener maptouchlistener = new BaiduMap.OnMapTouchListener() {

		@Override
		public void onTouch(MotionEvent arg0) {
			// While the popup is marked shown, every touch rebuilds it at the same point with the
			// same text. After the close image is tapped, it stays hidden.
			if (dismiss.equals("xianshi")) {
				createPopupOverlay();
			}
		}
	};

	private int page = 1;

	/**
	 * Posts to the shop list endpoint. Status 0 shows the server message, status 1 places one
	 * marker per shop, and any other value is ignored.
	 */
	private void http() {
		HttpUtilsSingle.doPost(this, true,
				"http://shop.example/indexService_shopList",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						List<BaiDuModel> list = new ArrayList<BaiDuModel>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// The status arrives as a string and is parsed to choose the case.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg,
										1000);
								list = new ArrayList<BaiDuModel>();
								break;
							case 1:
								Gson gson = new Gson();
								Type typeList = new TypeToken<ArrayList<BaiDuModel>>() {
								}.getType();
								// The shops array is read back as a JSON string and mapped to
								// BaiDuModel objects by Gson.
								list = gson.fromJson(json.getString("shops"),
										typeList);
								locationshoplist = new ArrayList<BaiDuModel>();
								locationshoplist = list;
								List<LatLng> lalist = new ArrayList<LatLng>();

								for (BaiDuModel lshop : list) {
									String ls = lshop.getCoordX();
									String ld = lshop.getCoordY();
									Log.e("我晕", "我晕" + ls + ld);
									Double longtude = Double
											.valueOf(ls);
									Double latude = Double
											.valueOf(ld);
									// coordY is used as the latitude and coordX as the longitude,
									// the same pairing the marker tap matches on.
									LatLng l11 = new LatLng(latude,
											longtude);

									lalist.add(l11);
								}
								
								// One descriptor is shared by all shop markers.
								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(R.drawable.icon_gcoding);

								for (int i = 0; i < lalist.size(); i++) {
									OverlayOptions option1 = new MarkerOptions()
											.position(lalist.get(i))
											.icon(bitmap);
									mBaiduMap.addOverlay(option1);
								}
								break;
							default:
								break;
							}

						} catch (JSONException e) {
							// A missing field or malformed JSON is only logged, and the map gets
							// no shop markers.
							e.printStackTrace();
						}

					}
				});
	}

}
