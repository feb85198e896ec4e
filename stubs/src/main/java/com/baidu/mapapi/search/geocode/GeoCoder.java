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
 * Each request runs on its own background thread; the listener is called on the main Looper,
 * as the real SDK does. After destroy() no more answers are delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GeoCoder {

	static final String URL_BASE = "http://api.map.baidu.com/geocoder";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile OnGetGeoCoderResultListener listener;
	private volatile boolean destroyed;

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
		final String url = URL_BASE + "?address=" + encode(address) + "&city=" + encode(option.city);
		new Thread(new Runnable() {
			@Override
			public void run() {
				SearchResult.ERRORNO error;
				LatLng location = null;
				try {
					JSONObject json = new JSONObject(get(url));
					if ("1".equals(json.optString("status"))) {
						location = new LatLng(json.getDouble("lat"), json.getDouble("lng"));
						error = SearchResult.ERRORNO.NO_ERROR;
					} else {
						error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
					}
				} catch (Exception e) {
					error = SearchResult.ERRORNO.NETWORK_ERROR;
				}
				final GeoCodeResult result = new GeoCodeResult(error, location, address);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						OnGetGeoCoderResultListener l = listener;
						if (!destroyed && l != null) {
							l.onGetGeoCodeResult(result);
						}
					}
				});
			}
		}, "GeoCoder-geocode").start();
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final LatLng location = option.location;
		final String url = URL_BASE + "?location=" + location.latitude + "," + location.longitude;
		new Thread(new Runnable() {
			@Override
			public void run() {
				SearchResult.ERRORNO error;
				String address = null;
				try {
					JSONObject json = new JSONObject(get(url));
					if ("1".equals(json.optString("status"))) {
						address = json.getString("address");
						error = SearchResult.ERRORNO.NO_ERROR;
					} else {
						error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
					}
				} catch (Exception e) {
					error = SearchResult.ERRORNO.NETWORK_ERROR;
				}
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(error, location, address);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						OnGetGeoCoderResultListener l = listener;
						if (!destroyed && l != null) {
							l.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}, "GeoCoder-reverse").start();
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
