/*
 * Stand-in for the Baidu search SDK's GeoCoder, written from the app's callers (LocationFragment,
 * GetCodeActivity). It asks the server stand-in, over plain HTTP, so that the answers come from
 * the shop data there and not from fixed values. The request goes to Baidu's host name; the JVM
 * proxy setting (http.proxyHost/http.proxyPort) routes it to the server stand-in.
 *
 * Contract with the server stand-in (GET, UTF-8, URL-encoded query values):
 *   geocode:         http://api.map.baidu.com/geocoder?address=<address>&city=<city>
 *                    -> {"status":"1","lat":31.23,"lng":121.47}   (numbers or numeric strings)
 *   reverse geocode: http://api.map.baidu.com/geocoder?location=<lat>,<lng>
 *                    -> {"status":"1","address":"..."}
 *   any other status (e.g. {"status":"0"}) -> result.error = RESULT_NOT_FOUND;
 *   no answer, a non-2xx code or a body that is not such JSON -> result.error = NETWORK_ERROR.
 * The request goes through the xUtils stand-in's client (a background thread, the answer on the
 * main Looper, as the real SDK answers). After destroy() no more answers are delivered.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GeoCoder {

	static final String URL_BASE = "http://api.map.baidu.com/geocoder";

	private volatile OnGetGeoCoderResultListener listener;
	private volatile boolean destroyed;

	/** Turns the server's answer (null unless status "1") into the result the listener gets. */
	private interface Answer {
		void deliver(OnGetGeoCoderResultListener l, ERRORNO error, JSONObject json) throws JSONException;
	}

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (destroyed || option == null) {
			return false;
		}
		final String address = option.address;
		ask(URL_BASE + "?address=" + encode(address) + "&city=" + encode(option.city), new Answer() {
			@Override
			public void deliver(OnGetGeoCoderResultListener l, ERRORNO error, JSONObject json) throws JSONException {
				LatLng location = json == null ? null : new LatLng(json.getDouble("lat"), json.getDouble("lng"));
				l.onGetGeoCodeResult(new GeoCodeResult(error, location, address));
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final LatLng location = option.location;
		ask(URL_BASE + "?location=" + location.latitude + "," + location.longitude, new Answer() {
			@Override
			public void deliver(OnGetGeoCoderResultListener l, ERRORNO error, JSONObject json) throws JSONException {
				l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(error, location, json == null ? null
						: json.getString("address")));
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	/** GETs the url; status "1" is NO_ERROR, another status RESULT_NOT_FOUND, anything else NETWORK_ERROR. */
	private void ask(String url, final Answer answer) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				OnGetGeoCoderResultListener l = listener;
				if (destroyed || l == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(info.result);
					if ("1".equals(json.optString("status"))) {
						answer.deliver(l, ERRORNO.NO_ERROR, json);
					} else {
						answer.deliver(l, ERRORNO.RESULT_NOT_FOUND, null);
					}
				} catch (JSONException e) {
					onFailure(null, e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				OnGetGeoCoderResultListener l = listener;
				if (destroyed || l == null) {
					return;
				}
				try {
					answer.deliver(l, ERRORNO.NETWORK_ERROR, null);
				} catch (JSONException impossible) {
					throw new IllegalStateException(impossible);
				}
			}
		});
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
