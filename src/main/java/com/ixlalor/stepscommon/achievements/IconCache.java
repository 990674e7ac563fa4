/*
 * Loader for the colour award-icon cache. On a miss it decodes the icon file whose path AwardModel
 * stored under the award id, and it falls back to the bundled badge drawable.
 */
package com.ixlalor.stepscommon.achievements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.model.BitmapUtils;
import com.ixlalor.stepscommon.model.LruLoader;

final class IconCache extends LruLoader {
	final AwardModel owner;

	IconCache(AwardModel owner) {
		this.owner = owner;
	}

	@Override
	public final Object load(String key) {
		String path = owner.awardIcons.getValue(key, "");
		Bitmap image;
		if (path == null) {
			Log.e("AM.IconCache", "load: No icon for " + key);
			image = BitmapFactory.decodeResource(owner.context.getResources(),
					Drawables.badge);
		} else {
			image = BitmapUtils.decodeScaledBitmap(path);
			// A stored path that decodes to null, such as a missing file, also gets the badge.
			if (image == null)
				image = BitmapFactory.decodeResource(
						owner.context.getResources(), Drawables.badge);
		}
		return image;
	}
}
