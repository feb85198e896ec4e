package com.daldalia.restaurants.util;

import android.content.Context;

/**
 * 吐司工具 for the dining screens: the same as the supermarket one.
 */
public class ToastUtils extends com.daldalia.supermarket.utils.ToastUtils {

	public ToastUtils(Context context) {
		super(context);
	}
}
