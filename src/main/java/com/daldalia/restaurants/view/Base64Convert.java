package com.daldalia.restaurants.view;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字符串: a bitmap as Base64 text of its JPEG.
 */
public class Base64Convert {

	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
