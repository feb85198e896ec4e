/*
 * Stand-in for the Baidu location SDK's LocationClient (a location device), written from the
 * app's callers (LocationFragment; GetCodeActivity only declares a field). Each start() and each
 * requestLocation() delivers one fix to the registered listeners, on the main Looper (posted, so
 * never inside the call itself); stop() drops the fixes not yet delivered. The fix is the
 * position a setting gives, read at delivery:
 *   system property baidu.location.lat  (default 31.2304)
 *   system property baidu.location.lng  (default 121.4737)
 *   system property baidu.location.addr (default 上海市黄浦区人民大道200号)
 * A property that is not a number falls back to the default.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String PROP_LAT = "baidu.location.lat";
	public static final String PROP_LNG = "baidu.location.lng";
	public static final String PROP_ADDR = "baidu.location.addr";

	static final double DEFAULT_LAT = 31.2304;
	static final double DEFAULT_LNG = 121.4737;
	static final String DEFAULT_ADDR = "上海市黄浦区人民大道200号";
	static final float RADIUS = 30f;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		deliver();
	}

	public void stop() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	/** Asks for one fix; returns 0 (request accepted). */
	public int requestLocation() {
		deliver();
		return 0;
	}

	private void deliver() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(
						number(PROP_LAT, DEFAULT_LAT),
						number(PROP_LNG, DEFAULT_LNG),
						RADIUS,
						System.getProperty(PROP_ADDR, DEFAULT_ADDR));
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private static double number(String key, double fallback) {
		String v = System.getProperty(key);
		if (v == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
