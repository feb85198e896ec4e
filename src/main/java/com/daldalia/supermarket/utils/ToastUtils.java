package com.daldalia.supermarket.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司工具: shows short messages at the default place or at the top of the screen.
 */
public class ToastUtils {

	private Context context;

	public ToastUtils(Context context) {
		this.context = context;
	}

	/**
	 * Shows the message for the short time.
	 */
	public void toast(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Shows the message; the callers pass either a Toast length or a time in milliseconds.
	 */
	public void toast(String msg, int duration) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, length(duration)).show();
	}

	/**
	 * Shows the message near the top of the screen.
	 */
	public void toastTOP(String msg, int duration) {
		if (context == null) {
			return;
		}
		Toast t = Toast.makeText(context, msg, length(duration));
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
		t.show();
	}

	/**
	 * Toast only knows two lengths: LENGTH_LONG or 3.5 s and more is long, anything else short.
	 */
	private static int length(int duration) {
		if (duration == Toast.LENGTH_LONG || duration >= 3500) {
			return Toast.LENGTH_LONG;
		}
		return Toast.LENGTH_SHORT;
	}
}
