package com.daldalia.supermarket.utils;

import android.util.Log;

/**
 * 日志工具: a thin wrapper over android.util.Log with one default tag.
 */
public class Loger {

	private static final String TAG = "daldalia";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
