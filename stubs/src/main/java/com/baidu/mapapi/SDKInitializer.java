/*
 * Stand-in for the Baidu map SDK's SDKInitializer, written from the app's callers
 * (MainActivity, FragmentSelectActivity, SearchHistoryActivity, LocationActivity,
 * LocationFragment, GetCodeActivity). There is no native engine to start; it only
 * remembers the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	private SDKInitializer() {
	}

	public static void initialize(Context ctx) {
		context = ctx;
	}
}
