package com.daldalia.restaurants.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片缩放.
 */
public class ZoomBitmap {

	/**
	 * A copy of the bitmap scaled to newWidth x newHeight pixels (at least 1 x 1).
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		// at least one pixel each way
		float scaleWidth = (float) Math.max(newWidth, 1) / width;
		float scaleHeight = (float) Math.max(newHeight, 1) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}
}
