package com.daldalia.restaurants.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩: decodes a picture file at the smallest power-of-two sampling that still covers the
 * asked width and height.
 */
public class ImageUtility {

	public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
