/*
 * Keeps the award catalogue and each award's icon file path in two provider stores. It serves icon
 * bitmaps through a colour cache and a grayscale cache, and both caches read those stored paths.
 * On construction it installs the built-in awards from an asset JSON array and copies each award's
 * PNG asset into a private directory. That install runs once for each builtins version recorded in
 * the default shared preferences. saveAwards replaces the whole catalogue and broadcasts a change
 * intent. loadAwardImage decodes one award's stored image fitted into a 350-pixel square, and
 * falls back to the bundled badge drawable.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.model.BitmapUtils;
import com.ixlalor.stepscommon.model.IOUtils;
import com.ixlalor.stepscommon.model.JsonArrayWrapper;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class AwardModel {
	Context context;

	public ProviderStore awards;
	ProviderStore awardIcons;
	IconCache iconCache;
	GrayscaleIconCache grayscaleCache;

	public AwardModel(Context context) {
		this.context = context;

		awards = new ProviderStore(context, "awards");
		awardIcons = new ProviderStore(context, "awardicons");
		iconCache = new IconCache(this);
		grayscaleCache = new GrayscaleIconCache(this);

		// Runs last because it reaches the stores and caches created above through saveAwards.
		installBuiltins();
	}

	private void installBuiltins() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int currentVersion = preferences.getInt("builtinsVersion", 0);
		int expectedVersion = 1;
		// Installation is skipped once the stored version equals expectedVersion. Raising
		// expectedVersion makes every existing install redo it on the next construction.
		if (currentVersion != expectedVersion) {
			String input = "";
			try {
				input = IOUtils
						.readAll(context.getAssets().open(
								"builtin-awards.json",
								AssetManager.ACCESS_BUFFER));
			} catch (Throwable e) {
				Log.e("AwardModel",
						"installBuiltins: Exception: " + e.toString());
				// An unreadable asset returns before the version is recorded, so the next
				// construction tries again.
				return;
			}
			// Malformed JSON yields an empty array here. saveAwards then clears the catalogue, and
			// version 1 is still recorded.
			JsonArrayWrapper builtins = new JsonArrayWrapper(input);
			List<JsonObjectWrapper> awards = new ArrayList<JsonObjectWrapper>();
			for (int i = 0; i < builtins.array.length(); ++i) {
				JsonObjectWrapper award = builtins.getObject(i);
				awards.add(award);
			}
			saveAwards(awards);

			for (JsonObjectWrapper award : awards) {
				// The asset name is the id followed directly by the version. For example, id
				// "walk" with version "2" reads awards/walk2.png, and getAwardImagePath uses the
				// same file name in the private directory.
				String sourcePath = "awards/" + award.getString("id", "")
						+ award.getString("version", "") + ".png";
				String targetPath = getAwardImagePath(award);
				try (InputStream sourceStream = context.getAssets().open(
						sourcePath);
						OutputStream targetStream = new FileOutputStream(targetPath)) {
					IOUtils.copyStream(sourceStream, targetStream);
					// Set only after a successful copy. It overwrites any icon path that
					// saveAwards stored from the award's "icon" field.
					awardIcons.setValue(award.getString("id", ""), targetPath);
				} catch (Throwable e) {
					// A failed image is logged and skipped, and the version is still recorded
					// below, so it is not retried.
					Log.e("AwardModel", "installBuiltinImage failed: " + e);
				}
			}

			preferences.edit().putInt("builtinsVersion", expectedVersion).apply();
		}
	}

	private void saveAwards(List<JsonObjectWrapper> awards) {
		// Both stores and both caches are emptied before refilling, so bitmaps cached for removed
		// or changed awards are not served afterwards.
		this.awards.clear();
		awardIcons.clear();
		iconCache.clear();
		grayscaleCache.clear();

		for (JsonObjectWrapper award : awards) {
			// Awards with a blank or absent id are dropped, since the id keys both stores.
			if (award.getString("id", "").trim().equals(""))
				continue;

			String icon = award.getString("icon", null);
			// The icon value is removed from the caller's own JSON object, so it lives only in
			// awardIcons under the award id.
			award.json.remove("icon");

			this.awards.putItem(award);
			if (icon != null) {
				String id = award.getString("id", "");
				awardIcons.setValue(id, icon);
			}
		}

		// Receivers listen for an action made of the package name plus ".AwardModel.CHANGED".
		context.sendBroadcast(new Intent(context.getPackageName()
				+ ".AwardModel.CHANGED"));
	}

	private String getAwardImagePath(JsonObjectWrapper award) {
		return context.getDir("awards", Context.MODE_PRIVATE).toString() + "/"
				+ award.getString("id", "") + award.getString("version", "")
				+ ".png";
	}
	
	/**
	 * The bitmap comes from IconCache by award id, which loads it on a miss; the cast relies on
	 * IconCache.load returning a Bitmap.
	 */
	public final Bitmap getAwardIcon(JsonObjectWrapper award) {
		return (Bitmap) iconCache.get(award.getString("id", ""));
	}
	
	public final JsonObjectWrapper getAward(String id) {
		return awards.getItem(id);
	}

	public final Bitmap loadAwardImage(JsonObjectWrapper award) {
		Bitmap image;
		String awardImagePath = getAwardImagePath(award);
		try {
			// Read the bounds first to pick a sample size
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(awardImagePath, options);
			// Decoding only the bounds first lets the sample size shrink the real decode toward
			// 350x350 without loading the full-size bitmap.
			options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 350, 350);
			options.inJustDecodeBounds = false;
			image = BitmapFactory.decodeFile(awardImagePath, options);
			int width = image.getWidth();
			int height = image.getHeight();
			int targetWidth = 350, targetHeight = 350;
			// Fits the image into a 350 square and keeps its aspect ratio. A 700x350 image gives
			// 350*350/700 = 175, so 350x175; a 200x400 image gives 175x350, with integer division
			// truncating.
			if (width > height)
				targetHeight = targetHeight * height / width;
			else 
				targetWidth = targetWidth * width / height;
			Bitmap scaledImage = Bitmap.createScaledBitmap(image, targetWidth, targetHeight, true);
			// createScaledBitmap hands back the source itself when no scaling is needed
			if (scaledImage != image)
				image.recycle();
			image = scaledImage;
			if (image == null)
				image = BitmapFactory.decodeResource(context.getResources(),
						Drawables.badge);
		} catch (Throwable e) {
			Log.e("AwardModel", "loadAwardImage: Failed to load award image: "
					+ e);
			// Any failure ends here with the bundled badge, including a missing file, where
			// decodeFile returns null and getWidth then throws.
			image = BitmapFactory.decodeResource(context.getResources(),
					Drawables.badge);
		}

		return image;
	}
}
