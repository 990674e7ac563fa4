package com.ixlalor.stepscommon.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

	/**
	 * Icons are decoded at no less than this size per side, subsampled by powers of two.
	 */
	static final int ICON_SIZE = 128;

	/**
	 * The largest power of two that keeps both sides at or above the requested size: a 1000×800
	 * image asked for 350×350 gives 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight)
			sampleSize *= 2;
		return sampleSize;
	}

	/**
	 * Decodes the image file subsampled for icon size; null when the file is missing or cannot be
	 * decoded.
	 */
	public static Bitmap decodeScaledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		options.inSampleSize = calculateInSampleSize(options, ICON_SIZE, ICON_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
