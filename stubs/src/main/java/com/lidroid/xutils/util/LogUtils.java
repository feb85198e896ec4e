// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logs through android.util.Log, tagged with the simple name of the calling class.
 */
public class LogUtils {

	private LogUtils() {
	}

	public static void e(String msg) {
		Log.e(callerTag(), String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(callerTag(), String.valueOf(msg));
	}

	private static String callerTag() {
		// [0] is callerTag, [1] is e/i, [2] is their caller.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length < 3) {
			return "LogUtils";
		}
		String name = stack[2].getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
