package com.ixlalor.stepscommon.achievements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.model.BitmapUtils;
import com.ixlalor.stepscommon.model.LruLoader;

/**
 * Loads icons by award id and desaturates them. It reads the same icon store as IconCache but
 * caches separately.
 */
final class GrayscaleIconCache extends LruLoader {
	final AwardModel owner;

	GrayscaleIconCache(AwardModel owner) {
		this.owner = owner;
	}

	@Override
	public final Object load(String key) {
		String path = owner.awardIcons.getValue(key, "");
		Bitmap image;
		// Both a null path and an undecodable file give the badge, and the badge is returned in
		// colour.
		if (path == null) {
			Log.e("AM.GrayscaleIconCache", "load: No icon for " + key);
			image = BitmapFactory.decodeResource(owner.context.getResources(),
					Drawables.badge);
		} else {
			image = BitmapUtils.decodeScaledBitmap(path);
			if (image == null)
				image = BitmapFactory.decodeResource(
						owner.context.getResources(), Drawables.badge);
			else {
				ColorMatrix matrix = new ColorMatrix(); // Create a new
														// colormatrix
				matrix.setSaturation(0); // Change saturation
				// Set the color matrix as a color filter for the paint
				ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

				// Canvas needs a mutable bitmap, so the decoded image is copied into a mutable
				// ARGB_8888 bitmap that gets drawn over in place.
				Bitmap grayscale = image.copy(Bitmap.Config.ARGB_8888, true);

				Paint paint = new Paint();
				paint.setColorFilter(cf); // Set the color filter
				// Replaces each pixel instead of blending over its colour copy below.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				Canvas canvas = new Canvas(grayscale);

				// Draw the bitmap onto the canvas using the paint, it should
				// now be grayscaled.
				canvas.drawBitmap(grayscale, 0, 0, paint);

				// Only the gray copy is returned. The decoded source is recycled here.
				image.recycle();
				image = grayscale;
			}
		}
		return image;
	}
}
