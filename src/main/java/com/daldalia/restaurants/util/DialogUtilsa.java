package com.daldalia.restaurants.util;

import android.content.Context;

/**
 * 确认框 for the dining screens: the same as the supermarket DialogUtils.
 */
public class DialogUtilsa extends com.daldalia.supermarket.utils.DialogUtils {

	public DialogUtilsa(Context context, int theme) {
		super(context, theme);
	}
}
