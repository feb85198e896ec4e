package com.daldalia.supermarket.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: the current time and its "yyyy-MM-dd HH:mm" text (pull-to-refresh labels).
 */
public class DateTimeUtil {

	/**
	 * Milliseconds since the epoch.
	 */
	public static long getCurrTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * Formats a timestamp in milliseconds as "yyyy-MM-dd HH:mm".
	 */
	public static String getFormatDateTime(long timestamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date(timestamp));
	}
}
