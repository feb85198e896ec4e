/*
 * Shows a Baidu map of nearby supermarkets and works out the address that the nearby list is keyed
 * on. onCreateView sets up the map, two geocoders and the title bar, then tagChang picks a start
 * mode from the static tag: geocode the static adress, start live location, or request a new
 * position. Either path stores the coordinates and adress, then registers the address with the
 * server: httpnouserid when there is no user id, otherwise httpSearchHistoryAdress, which may
 * reuse a saved address or call http1. Each success ends in http(), which loads shops into
 * locationshoplist and draws their markers. Tapping a marker reverse-geocodes it, and
 * onGetReverseGeoCodeResult matches it against locationshoplist before createPopupOverlay shows
 * the shop name and address in an info window.
 */
package com.daldalia.supermarket.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.Overlay;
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
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.base.IBtnCallListener;
import com.daldalia.supermarket.center.bean.SearchHistoryBean;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.Activity.PositionSearchActivity;
import com.daldalia.supermarket.location.model.LocationShop;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.loadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the result listener of mSearch through onGetGeoCodeResult and
 * onGetReverseGeoCodeResult; the hosting activity must implement IBtnCallListener, which onAttach
 * checks.
 */
public class LocationFragment extends ResBaseFragment implements
        OnGetGeoCoderResultListener, IBtnCallListener {

    @ViewInject(R.id.mapview)
    private MapView mMapView;
    private View view;
    @ViewInject(R.id.title)
    private TextView title;
    private PoiSearch mPoiSearch;
    private LocationClient mLocClient;
    private LocationClient mLocClient1;
    /**
     * Geocoder wired to this fragment's own callbacks; it serves the marker-tap reverse lookup and
     * the chained address lookups in onGetGeoCodeResult.
     */
    GeoCoder mSearch = null;
    /**
     * Geocoder with its own anonymous listener, called only by tagChang mode "0" to turn the
     * static adress into a map position.
     */
    GeoCoder mSearch1 = null;
    BaiduMap mBaiduMap = null;
    /**
     * Cleared on the first position so the location client's repeated callbacks, every 1000 ms,
     * move the camera and contact the server only once; tag "2" sets it again.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Grows with every POI result and is never cleared here.
     */
    private List<String> poiList = new ArrayList<String>();
    private MyLocationListenner myListener = new MyLocationListenner();
    private String cityNmae = "上海";
    /**
     * Addresses geocoded one after another through mSearch; onGetGeoCodeResult reads it and
     * addreNum indexes it.
     */
    private List<String> locationList;
    /**
     * Count of results received by onGetGeoCodeResult, which is also the index of the next address
     * in locationList to request.
     */
    private int addreNum = 0;
    /**
     * Positions from successful chained geocodes; its size after each add selects the marker icon.
     */
    private List<LatLng> latlist = new ArrayList<LatLng>();
    /**
     * Start-up camera centre (latitude 31.22, longitude 121.48), used only by the latlng call in
     * onCreateView.
     */
    private Double longitude = 121.48;
    private Double latitude = 31.22;
    private String city = "上海";
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private MyLocationData locDate;
    /**
     * Popup address, name and id, filled by onGetReverseGeoCodeResult; an empty shopid makes the
     * popup title do nothing on tap.
     */
    private String saddress = "";
    private String shopname = "";
    private String shopid = "";
    private Effectstype effects;
    private DialogUtils dialogs;
    private ToastUtils toast;
    @ViewInject(R.id.right)
    private RelativeLayout right;
    private ImageView imageView;
    private InfoWindow mInfoWindow;
    private View popupView;
    /**
     * Instance handed out by getInstance; created on the first call and reused afterwards.
     */
    public static LocationFragment locationFragment;
    /**
     * Start mode read by tagChang: "0" geocodes adress, "1" starts the location client, "2"
     * requests a new position. It must be set before onCreateView runs, because tagChang calls
     * equals on it.
     */
    public static String tag;
    /**
     * In mode "0" the address to geocode; a location update replaces it with the reported address
     * string. It is sent to the server and compared with saved history addresses.
     */
    public static String adress;
    /**
     * Both the geocode path and the location path put the latitude into longitude1 and the
     * longitude into latitude1; http1 and httpnouserid send them under the "longitude" and
     * "latitude" keys, and the right button passes them to PositionSearchActivity, null until a
     * position arrives.
     */
    private String longitude1;
    private String latitude1;
    @ViewInject(R.id.left)
    private RelativeLayout left;
    /**
     * Loading dialog shown on a marker tap and dismissed either by the failure branch of the
     * reverse geocode or by createPopupOverlay; being static, it is shared by all instances.
     */
    private static loadingDialog dialog = null;
    /**
     * Shops from the last status-1 reply of http(); onGetReverseGeoCodeResult searches it to name
     * a tapped marker.
     */
    private List<LocationShop> locationshoplist = new ArrayList<LocationShop>();
    /**
     * Position of the last tapped marker, where the info window is anchored, also when the window
     * is rebuilt on a map touch.
     */
    private LatLng locationLatLng;
    private Overlay nearbyOverlay;
    /**
     * Icons for chained geocode results, chosen by the latlist size after each add, so the first
     * result gets index 1 and index 0 is not reached from there.
     */
    private int[] markerIcons = new int[] {
            R.drawable.icon_gcoding,
            R.drawable.icon_marka,
            R.drawable.icon_markb,
            R.drawable.icon_markc,
            R.drawable.icon_markd,
            R.drawable.icon_marke,
            R.drawable.icon_markf,
            R.drawable.icon_markg,
            R.drawable.icon_markh,
            R.drawable.icon_marki,
            R.drawable.icon_markj
    };

    // 点击覆盖物
    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {

        // Starts a reverse geocode of the tapped marker and shows the loading dialog; the answer
        // arrives in onGetReverseGeoCodeResult, which reads locationLatLng to place the popup.
        // Returning true marks the click as handled.
        @Override
        public boolean onMarkerClick(Marker marker) {
            LatLng l = marker.getPosition();
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(l));
            Log.e("详细信息", marker.getTitle() + "title" + marker.getRotate()
                    + "rotate" + marker.getPosition());
            dialog = loadingDialog.createDialog(getActivity());
            dialog.show();
            locationLatLng = l;

            return true;
        }
    };
    /**
     * "1" when the last reverse geocode matched a shop in locationshoplist, "0" otherwise; with
     * "0" the popup shows the geocoded address instead.
     */
    private String ttag = "0";

    // 附近商家
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        // Redraws the map with only the POI overlay and makes that overlay the marker click
        // handler, replacing the reverse-geocode listener set in onCreateView.
        @Override
        public void onGetPoiResult(PoiResult result) {
            if (result == null) {
                return;
            } else {
                mBaiduMap.clear();
                PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
                // Names are appended, so those from earlier results stay in poiList.
                for (int i = 0; i < result.getAllPoi().size(); i++) {
                    poiList.add(result.getAllPoi().get(i).name);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult arg0) {

        }

    };
    /**
     * "xianshi" while the popup is up, set in createPopupOverlay, and "hide" after its close image
     * is tapped; starts empty.
     */
    private String dismiss = "";
    private BaiduMap.OnMapTouchListener maptouchlistener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent arg0) {
            // While the popup is marked as shown, every map touch rebuilds it at locationLatLng
            // with the current shop fields.
            if (dismiss.equals("xianshi")) {
                createPopupOverlay();

            }
        }
    };


    /**
     * Puts the given icon into the title bar's right area and makes that area visible; nothing
     * happens if injection left right null.
     */
    private void setRight(int resID) {
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
            imageView = (ImageView) view.findViewById(R.id.icon);
            imageView.setImageResource(resID);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            right.addView(view, params);
        }
    }

    @OnClick({R.id.right})
    private void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Intent i = new Intent();
                i.putExtra("longitude1", longitude1);
                i.putExtra("latitude1", latitude1);
                i.setClass(getActivity(), PositionSearchActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }

    }

    public LocationFragment() {
    }

    /**
     * Lazy shared instance; the static tag and adress are shared as well, so callers set them
     * before the view is created.
     */
    public static LocationFragment getInstance() {
        if (locationFragment == null) {
            locationFragment = new LocationFragment();
        }

        return locationFragment;
    }

    /**
     * SDKInitializer runs before any map object is touched. The camera is centred on the defaults
     * first, and tagChang runs last because it needs mBaiduMap, mSearch1 and the listeners already
     * in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SDKInitializer.initialize(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_location, container, false);
        ViewUtils.inject(this, view);// 注入view和事件
        title.setText(getResources().getString(R.string.location_title));

        setRight(R.drawable.location_01);
        toast = new ToastUtils(getActivity());
        dialogs = new DialogUtils(getActivity(), R.style.dialog_untran);
        dialogs.isCancelable(false);
        effects = Effectstype.Fall;
        dialogs.set_Effect(effects);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapTouchListener(maptouchlistener);
        // The first argument, 31.22, becomes the LatLng latitude, so the centre is latitude 31.22,
        // longitude 121.48.
        latlng(latitude, longitude);
        // Marker taps start the reverse-geocode popup flow.
        mBaiduMap.setOnMarkerClickListener(listener);
        // 初始化搜索模块，注册监听事件
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        mSearch1 = GeoCoder.newInstance();
        mSearch1.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

            }

            // Handles mode "0": the geocoded adress gets a marker, the camera moves there, and the
            // address is registered with the server. A failed lookup only shows a toast, with
            // nothing stored and no server call.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(getActivity(),
                            "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                    return;
                }
                // The marker lands on a map that tagChang cleared just before the lookup;
                // nearbyOverlay keeps a handle to it.
                nearbyOverlay = mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.iconmarka1)));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                        .getLocation()));
                String strInfo = String
                        .format("传输到后台的纬度：%f 经度：%f", result.getLocation().latitude,
                                result.getLocation().longitude);
                longitude1 = result.getLocation().latitude + "";
                latitude1 = result.getLocation().longitude + "";
                // An empty user id means no login, so the address is added under user id "-1";
                // otherwise the user's saved history is checked first. Both paths end in http() on
                // success.
                if (ExitApplication.getUser_id().equals("")) {
                    httpnouserid();
                } else {
                    httpSearchHistoryAdress();
                }

                Log.e("经度纬度", strInfo);
            }
        });

        LogUtils.e("tag==" + tag);
        tagChang();

        return view;
    }

    // 定位
    @SuppressLint("NewApi")
    public void tagChang() {
        // Each mode is tested on its own; a tag other than "0", "1" or "2" leaves the map
        // unchanged.
        System.out.println("tag:" + tag);
        System.out.println("address" + adress);
        // Mode "0" turns off and clears the map's own location layer, so only the geocoded marker
        // shows; the city is fixed.
        if (tag.equals("0")) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mSearch1.geocode(new GeoCodeOption().city(
                    "上海市").address(adress));

        }
        // Mode "1" builds a new location client on every call, registers myListener and starts it;
        // positions then arrive in MyLocationListenner.
        if (tag.equals("1")) {
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            mLocClient = new LocationClient(getActivity()
                    .getApplicationContext());
            mLocClient.registerLocationListener(myListener);
            mLocClient.requestLocation();
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setServiceName("com.baidu.location.service_v2.9");
            option.setPoiExtraInfo(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);// 定位间隔 1000 毫秒
            option.setAddrType("all");
            option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
            option.setPriority(LocationClientOption.GpsFirst);
            option.setPoiNumber(10); // 最多返回POI个数
            mLocClient.setLocOption(option);
            mLocClient.start();
            mBaiduMap
                    .setMyLocationConfigeration(new MyLocationConfiguration(
                            mCurrentMode, true, mCurrentMarker));
        }
        // Mode "2" reuses mLocClient, so it needs an earlier mode "1" call on this instance;
        // resetting isFirstLoc lets the next position recentre the map and rerun the server steps.
        if (tag.equals("2")) {
            isFirstLoc = true;
            mBaiduMap.setMyLocationEnabled(true);
            mLocClient.requestLocation();
            mBaiduMap
                    .setMyLocationConfigeration(new MyLocationConfiguration(
                            mCurrentMode, true, mCurrentMarker));
            Toast.makeText(getActivity(), "正在定位...", Toast.LENGTH_SHORT).show();
        }
    }

    // 传递纬度和经度
    private void latlng(double longitude, double latitude) {
        // Moves the camera to the point without animation; the first parameter becomes the LatLng
        // latitude.
        LatLng ll = new LatLng(longitude, latitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mMapView.getMap().setMapStatus(u);

    }

    // 定位监听返回纬度和经度
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Feeds every position into the map's location layer; only the first one after isFirstLoc
         * is set recentres the camera and starts the address registration.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mMapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy is the reported radius and the heading is fixed at 100 degrees.
            locDate = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locDate);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                // Same order as the geocode path; adress becomes the reported address string,
                // which the server calls then send.
                longitude1 = ll.latitude + "";
                latitude1 = ll.longitude + "";
                adress = location.getAddrStr();
                if (ExitApplication.getUser_id().equals("")) {
                    httpnouserid();
                    Log.e("张三", "没有登录");
                } else {
                    httpSearchHistoryAdress();
                    Log.e("张三", "登录 查询地址");
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * MapView is told of each lifecycle change; onDestroy also releases both geocoders and, when
     * mode "1" created one, stops the location client.
     */
    @Override
    public void onResume() {
        mMapView.onResume();

        Log.e("onResume", "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();

        Log.e("onPause", "onPause");

        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        mSearch.destroy();
        mSearch1.destroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        Log.e("onDestroyaaa", "onDestroy");

        super.onDestroy();
    }

    // 根据地址查询经纬度
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Chains lookups: each result requests the next address of locationList until addreNum
        // reaches its size, then places a marker for the current result. addreNum grows even on
        // failure, but a failed result returns without requesting more, so the chain stops there.
        addreNum++;

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(),
                    "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (locationList.size() != 0) {
                if (addreNum != locationList.size()) {
                    mSearch.geocode(new GeoCodeOption().city(cityNmae).address(
                            locationList.get(addreNum)));
                }

            LatLng l1 = new LatLng(result.getLocation().latitude,
                    result.getLocation().longitude);
            latlist.add(l1);
            // Example: the third successful result makes latlist size 3, so its marker uses
            // markerIcons[3], icon_markc.
            int i = latlist.size();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
                    BitmapDescriptorFactory.fromResource(markerIcons[i])));
            // The camera jumps to each result, so after the chain it rests on the last one.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                    .getLocation()));
            String strInfo = String
                    .format("纬度：%f 经度：%f", result.getLocation().latitude,
                            result.getLocation().longitude);
            Log.e("经度纬度", strInfo);
            Log.e("dd", latlist.size() + "");
            }
        }
    }

    // 根据经纬度推算地址
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Names the tapped point by comparing the result's coordinates with each shop in
        // locationshoplist by string prefix; the first match wins, and otherwise the geocoded
        // address is used.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            dialog.dismiss();
            Toast.makeText(getActivity(),
                    "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {

            String longst = result.getLocation().longitude + "";
            String langst = +result.getLocation().latitude + "";
            // Prefixes are 8 characters of the longitude and 7 of the latitude. Example: longitude
            // 121.4737012 gives "121.4737" and latitude 31.2304123 gives "31.2304", both to four
            // decimals.
            String substringlong = longst.substring(0, 8);
            String substringlang = langst.substring(0, 7);
            Log.e("substring", substringlong);
            Log.e("substring", substringlang);
            Log.e("longst", longst);
            Log.e("langst", langst);
            Log.e("sdfasgd", locationshoplist.toString()
                    + "sadf");
            // Shop fields are reset before the search, so a miss never shows the previous tap's
            // shop.
            ttag = "0";
            shopname = "";
            shopid = "";
            for (LocationShop ls : locationshoplist) {
                String lotude = ls.getLongitude();
                String latude = ls.getLatitude();
                // A shop's longitude field is compared with the result's latitude prefix and its
                // latitude field with the longitude prefix, the same orientation http() uses when
                // it places shop markers.
                String substringlotude = lotude.substring(0, 7);
                String substringlatude = latude.substring(0, 8);
                Log.e("substring", substringlotude);
                Log.e("substring", substringlatude);
                if (substringlotude.equals(substringlang)
                        && substringlatude.equals(substringlong)) {
                    Log.e("哈哈哈哈哈", "哈哈哈哈哈");
                    ttag = "1";
                    saddress = "";
                    shopname = "";
                    shopid = "";
                    saddress = ls.getAddress();
                    shopname = ls.getName();
                    shopid = ls.getSm_id();

                    break;
                }

            }

            Log.e("tag", "------1" + saddress);
            // Without a match the address comes from the reverse geocode and shopname stays empty.
            if (ttag.equals("0")) {
                saddress = result.getAddress();
            }
            if (shopname.equals("")) {
                shopname = "";
            }
            Log.e("tag", "------2" + saddress);
            createPopupOverlay();
        }
    }

    /**
     * Builds a new info window from the current shop fields at locationLatLng, marks it as shown
     * and dismisses the loading dialog; map touches call it again while it stays marked as shown.
     */
    private void createPopupOverlay() {

        popupView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popview, null);
        TextView lastLocTxt = (TextView) popupView
                .findViewById(R.id.map_bubbleTitle);
        TextView map_bubbleText = (TextView) popupView
                .findViewById(R.id.map_bubbleText);
        ImageView map_bubbleImage = (ImageView) popupView
                .findViewById(R.id.map_bubbleImage);
        dismiss = "xianshi";

        // Closing also sets dismiss to "hide", so later map touches stop rebuilding the window.
        map_bubbleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss = "hide";
                Log.e("dismiss", dismiss);
                mBaiduMap.hideInfoWindow();
            }
        });

        // Tapping the title opens the shop details only when a shop was matched, passing its id as
        // sm_id.
        lastLocTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shopid != null && !shopid.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SupermarketDetailsFragmentActivity.class);
                    intent.putExtra("sm_id", shopid);
                    startActivity(intent);
                }
            }
        });
        lastLocTxt.setText(shopname);
        map_bubbleText.setText(saddress);

        mInfoWindow = new InfoWindow(
                popupView, locationLatLng, 0);
        // dialog is the static loading dialog from the last marker tap.
        dialog.dismiss();
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Loads up to ten shops (page 1) near the address id held by ExitApplication, which http1,
     * httpnouserid or the history check set before calling. Status 0 shows a no-shop notice,
     * status 1 replaces locationshoplist and adds one marker per shop, and any other status does
     * nothing.
     */
    private void http() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", "1");
            json.put("page_size", "10");
            json.put("address_id", ExitApplication.getAddress_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtilsSingle
                .doPost(
                        getActivity(),
                        true,
                        "http://203.0.113.5:8045/app/api.ashx?action=supermarket_list_byaddress",
                        json, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                List<String> list = new ArrayList<String>();
                                String jsonString = responseInfo.result
                                        .toString();
                                try {
                                    JSONObject json = new JSONObject(jsonString);
                                    String status = json.getString("status");
                                    String msg = json.getString("msg");
                                    switch (Integer.valueOf(status)) {
                                        case 0:
                                            DialogUtil.showInfoDialog(getActivity(), "温馨提示！", "对不起，该地址附近没有加盟的超市!").show();
                                            list = new ArrayList<String>();
                                            break;
                                        case 1:
                                            Gson gson = new Gson();
                                            Type typeList = new TypeToken<ArrayList<LocationShop>>() {
                                            }.getType();
                                            List<LocationShop> lslist = gson
                                                    .fromJson(
                                                            json.getString("data"),
                                                            typeList);
                                            // Replaced, not merged, so marker-tap matching uses
                                            // only this reply.
                                            locationshoplist = new ArrayList<LocationShop>();
                                            locationshoplist = lslist;

                                            List<LatLng> lalist = new ArrayList<LatLng>();
                                            for (LocationShop lshop : lslist) {
                                                Log.e("我晕", "我晕");
                                                String ls = lshop.getLongitude();
                                                String ld = lshop.getLatitude();
                                                Double longtude = Double
                                                        .valueOf(ls);
                                                Double latude = Double
                                                        .valueOf(ld);

                                                // The shop's longitude field becomes the LatLng
                                                // latitude and its latitude field the longitude.
                                                LatLng l11 = new LatLng(
                                                        longtude, latude);
                                                lalist.add(l11);
                                            }
                                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_gcoding);
                                            // Markers go on top of whatever is already drawn,
                                            // because the map is not cleared here.
                                            for (int i = 0; i < lalist.size(); i++) {

                                                OverlayOptions option = new MarkerOptions()
                                                        .position(lalist.get(i))
                                                        .icon(bitmap);
                                                mBaiduMap.addOverlay(option);
                                            }
                                            break;

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                toast.toastTOP("网络请求失败", 1000);
                            }
                        });
    }

    /**
     * For a logged-in user, fetches the saved addresses. Status 0, or no entry equal to adress,
     * adds the current address through http1; a match reuses its id and goes straight to http().
     */
    private void httpSearchHistoryAdress() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", ExitApplication.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle
                .doPost(
                        getActivity(),
                        true,
                        "http://203.0.113.5:8045/app/api.ashx?action=user_address_history_list",
                        jsonObject, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {

                                List<String> list = new ArrayList<String>();
                                String jsonString = responseInfo.result
                                        .toString();
                                try {
                                    JSONObject json = new JSONObject(jsonString);
                                    String status = json.getString("status");
                                    String msg = json.getString("msg");

                                    switch (Integer.valueOf(status)) {
                                        case 0:
                                            toast.toastTOP(msg, 1000);
                                            http1();
                                            break;
                                        case 1:
                                            Gson gson = new Gson();

                                            List<SearchHistoryBean> lslist = gson
                                                    .fromJson(
                                                            json.getString("data"),
                                                            new TypeToken<List<SearchHistoryBean>>() {
                                                            }.getType());
                                            int a = 0;
                                            // There is no break, so when several saved entries
                                            // equal adress, the last one's id is kept.
                                            for (SearchHistoryBean sb : lslist) {
                                                if (sb.getAddress().equals(
                                                        adress)) {
                                                    a = 1;
                                                    ExitApplication.setAddress_id(sb.getId());

                                                }
                                            }
                                            if (a == 0) {
                                                http1();
                                                Log.e("张三", "如果没有地址 去新增地址  ————登录情况下");
                                            }
                                            if (a == 1) {
                                                Log.e("张三", "如果有地址 根据地址搜索  ————登录情况下");
                                                http();
                                            }
                                            break;

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                toast.toastTOP("网络请求失败", 1000);
                            }
                        });
    }

    /**
     * Saves adress with the coordinate strings under the user's id. Status 1 stores the returned
     * id as the current address id and loads shops with http(); status 0 shows the server message.
     */
    private void http1() {

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", ExitApplication.getUser_id());
            json.put("address", adress);
            json.put("longitude", longitude1);
            json.put("latitude", latitude1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtilsSingle
                .doPost(
                        getActivity(),
                        true,
                        "http://203.0.113.5:8045/app/api.ashx?action=user_address_history_add",
                        json, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                String jsonString = responseInfo.result
                                        .toString();
                                List<String> list = new ArrayList<String>();
                                try {
                                    JSONObject json = new JSONObject(jsonString);
                                    String status = json.getString("status");
                                    String msg = json.getString("msg");
                                    switch (Integer.valueOf(status)) {
                                        case 0:
                                            toast.toastTOP(msg, 1000);
                                            break;
                                        case 1:
                                            String id = json.getString("id");
                                            ExitApplication.setAddress_id("");
                                            ExitApplication.setAddress_id(id);
                                            Log.e("张三", "拿到addressid");
                                            http();
                                            break;

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                toast.toastTOP("网络请求失败", 1000);
                            }
                        });
    }

    /**
     * Same request as http1 but with user id "-1", for a user who is not logged in; on status 1
     * the new id drives http().
     */
    private void httpnouserid() {

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", "-1");
            json.put("address", adress);
            json.put("longitude", longitude1);
            json.put("latitude", latitude1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtilsSingle
                .doPost(
                        getActivity(),
                        true,
                        "http://203.0.113.5:8045/app/api.ashx?action=user_address_history_add",
                        json, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                String jsonString = responseInfo.result
                                        .toString();
                                List<String> list = new ArrayList<String>();
                                try {
                                    JSONObject json = new JSONObject(jsonString);
                                    String status = json.getString("status");
                                    String msg = json.getString("msg");
                                    switch (Integer.valueOf(status)) {
                                        case 0:
                                            toast.toastTOP(msg, 1000);
                                            break;
                                        case 1:
                                            String id = json.getString("id");
                                            ExitApplication.setAddress_id("");
                                            ExitApplication.setAddress_id(id);
                                            http();
                                            break;

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                toast.toastTOP("网络请求失败", 1000);
                            }
                        });
    }

    // 覆盖物内部类
    private class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * A POI tap shows a short toast, then the base handling runs; returning true marks the tap
         * as handled.
         */
        @Override
        public boolean onPoiClick(int index) {

            Toast.makeText(getActivity(), "sdf", Toast.LENGTH_SHORT).show();
            super.onPoiClick(index);
            return true;
        }
    }

    /**
     * Keeps the activity as mbtnListener; a host that does not implement IBtnCallListener makes
     * the attach fail with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            mbtnListener = (IBtnCallListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + "must implement mbtnListener");
        }

        super.onAttach(activity);
    }

    IBtnCallListener mbtnListener;


    /**
     * Fragment调用Activity回调函数
     *
     */
    @Override
    public void transfermsg() {

    }

}
